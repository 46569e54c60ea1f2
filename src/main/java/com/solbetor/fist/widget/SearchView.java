/*
 * Builds a vertical box from the view_search layout: an input field with a ListView of location
 * hints below it. Every text change goes to the listener. The keyboard's search action hides the
 * hints and reports the whole text. Tapping a hint hides the list and reports that
 * LocationGpsBean. The owner sends hints back through setSearchHintData, which shows the list
 * whenever it is not empty.
 */
package com.solbetor.fist.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solbetor.fist.R;
import com.solbetor.fist.pojo.entry.map.LocationGpsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A search box with a list of hints under it: typing reports the text, the keyboard's search
 * action reports a search, and a tapped hint is reported and closes the list.
 */
public class SearchView extends LinearLayout {

    public interface SearchViewListener {
        void onSearchTextChanage(String text);

        void onSearch(String text);

        void onSearchHintClick(LocationGpsBean data);
    }

    private final EditText etInput;
    private final ListView lvHint;
    /**
     * The adapter is built over this same list, so clearing and refilling it and then calling
     * notifyDataSetChanged is enough to update the rows.
     */
    private final List<LocationGpsBean> hints = new ArrayList<>();
    private final ArrayAdapter<LocationGpsBean> hintAdapter;
    private SearchViewListener mListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_search, this, true);
        etInput = findViewById(R.id.et_search_input);
        lvHint = findViewById(R.id.lv_search_hint);
        hintAdapter = new ArrayAdapter<LocationGpsBean>(context, R.layout.item_search_hint, hints) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when one is given; each row shows the bean's blackName and
                // address.
                View row = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_search_hint, parent, false);
                LocationGpsBean bean = getItem(position);
                ((TextView) row.findViewById(R.id.tv_hint_name)).setText(bean.blackName);
                ((TextView) row.findViewById(R.id.tv_hint_address)).setText(bean.address);
                return row;
            }
        };
        lvHint.setAdapter(hintAdapter);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, including text set from code; without a listener, changes
                // are ignored.
                if (mListener != null) {
                    mListener.onSearchTextChanage(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only the search action and only when a listener is set; otherwise it
                // returns false, so the keyboard's default handling goes ahead.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && mListener != null) {
                    // Hiding first means a listener that calls setSearchHintData straight away can
                    // show the list again.
                    hideSearchHint();
                    mListener.onSearch(etInput.getText().toString());
                    return true;
                }
                return false;
            }
        });
        lvHint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is also the index into hints, because the adapter lists that same
                // list in the same order.
                LocationGpsBean bean = hints.get(position);
                hideSearchHint();
                if (mListener != null) {
                    mListener.onSearchHintClick(bean);
                }
            }
        });
    }

    public void setSearchViewListener(SearchViewListener listener) {
        mListener = listener;
    }

    public void setSearchHintData(List<LocationGpsBean> data) {
        hints.clear();
        // data must not be null; an empty list leaves the hint list hidden.
        hints.addAll(data);
        hintAdapter.notifyDataSetChanged();
        lvHint.setVisibility(hints.isEmpty() ? GONE : VISIBLE);
    }

    public void hideSearchHint() {
        lvHint.setVisibility(GONE);
    }
}
