/*
 * Search bar that starts hidden and opens with focus and the soft keyboard. It closes by clearing
 * its text, dropping the keyboard and hiding itself. Every text change goes to the registered
 * OnQueryTextListener, so clearing the text through the clear button or closeSearch reports an
 * empty query. The keyboard's action key passes the text to onQueryTextSubmit, and visibility
 * alone records whether the search is open.
 */
package tz.go.necta.prem.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import tz.go.necta.prem.R;

/**
 * Search bar shown over the toolbar. It is GONE while closed and reports typed text to its
 * listener.
 */
public class MaterialSearchView extends FrameLayout {

    private EditText editTextSearch;
    private OnQueryTextListener onQueryTextListener;

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching the inflated layout to this FrameLayout makes its children this view's own, so
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.material_search_view, this, true);
        editTextSearch = findViewById(R.id.edit_text_search);

        findViewById(R.id.action_close_search).setOnClickListener(view -> closeSearch());
        findViewById(R.id.action_clear_search).setOnClickListener(view -> editTextSearch.setText(""));

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With no listener set, text changes are dropped.
                if (onQueryTextListener != null) {
                    onQueryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // As with SearchView, a listener returning false leaves the default: hide the keyboard.
        editTextSearch.setOnEditorActionListener((textView, actionId, event) -> {
            if (onQueryTextListener == null || !onQueryTextListener.onQueryTextSubmit(textView.getText().toString())) {
                hideKeyboard();
            }
            // Returning true consumes the action, so the editor's own handling of the key never
            // runs.
            return true;
        });

        setVisibility(GONE);
    }

    public void setOnQueryTextListener(OnQueryTextListener onQueryTextListener) {
        this.onQueryTextListener = onQueryTextListener;
    }

    public boolean isSearchOpen() {
        return getVisibility() == VISIBLE;
    }

    public void openSearch() {
        setVisibility(VISIBLE);
        // Focus comes first, because the input method shows its keyboard for the focused view.
        editTextSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editTextSearch, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Clearing the text reports an empty query, so the list shows everything again.
     */
    public void closeSearch() {
        editTextSearch.setText("");
        hideKeyboard();
        editTextSearch.clearFocus();
        setVisibility(GONE);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // With flags 0 the keyboard is hidden whether it was shown implicitly or explicitly.
        imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
    }
}
