package com.google.android.play.corecommon;

public final class R {

    public final static class style {

        public final static int Theme_PlayCore_Transparent = 2131821008;

        private style() {
        }
    }

    private R() {
    }
}
