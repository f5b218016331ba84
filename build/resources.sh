#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class paths, and links the app's
# resources with theirs through Debian's aapt into target/prem.ap_ and the libraries' R classes.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar $t/classes $t/test-classes $t/aapt-r
for dir in aar-main aar-test; do
  out=$t/classes; [ $dir = aar-test ] && out=$t/test-classes
  for f in $t/$dir/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar)
    [ $dir = aar-test ] && [ -e $t/aar-main/$name.aar ] && continue
    unzip -qo "$f" -d $t/aar/$name
    for jar in $t/aar/$name/classes.jar $t/aar/$name/libs/*.jar; do
      [ -e "$jar" ] || continue
      unzip -qo "$jar" -x 'META-INF/*' -d $out > /dev/null || [ $? = 11 ]
    done
  done
done
res=() pkgs=()
for m in $(ls -d $t/aar/*/ | sort); do
  if [ -d "$m/res" ] && [ -n "$(ls -A "$m/res")" ]; then
    res+=(-S "$m/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 --target-sdk-version 34 \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$extra" \
  -J $t/aapt-r --output-text-symbols $t/aapt-r -F $t/prem.ap_
# The checked-in R classes are the app's and Play core-common's.
rm -f $t/aapt-r/tz/go/necta/prem/R.java $t/aapt-r/com/google/android/play/corecommon/R.java
