/*
 * Lists COUNTRIES filtered by the search box and returns the tapped entry to the caller. The shown
 * list backs the adapter: filter rewrites it on every edit and notifies the adapter, and a tap
 * reads its row from that same list, so positions match what is on screen.
 */
package com.ml.searchview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ml.utils.HWSdkUtils;
import com.solnomex.account.MLbaseActivity;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Country / calling-code picker of the phone pages (register and reset password). A tapped row
 * answers result code 2004 with extras name, namejx (short name), countrynum (calling code) and
 * xlkstate (true: the picker is closed). Close answers nothing.
 */
public class SearchCountry extends MLbaseActivity {
    /** Name, short name, calling code. */
    public static final String[][] COUNTRIES = {
            {"Japan", "JP", "+81"},
            {"United States", "US", "+1"},
            {"Canada", "CA", "+1"},
            {"Korea", "KR", "+82"},
            {"Taiwan", "TW", "+886"},
            {"Hong Kong", "HK", "+852"},
            {"Macau", "MO", "+853"},
            {"China", "CN", "+86"},
            {"Singapore", "SG", "+65"},
            {"Malaysia", "MY", "+60"},
            {"Thailand", "TH", "+66"},
            {"Philippines", "PH", "+63"},
            {"Indonesia", "ID", "+62"},
            {"Vietnam", "VN", "+84"},
            {"India", "IN", "+91"},
            {"Australia", "AU", "+61"},
            {"United Kingdom", "GB", "+44"},
            {"Germany", "DE", "+49"},
            {"France", "FR", "+33"},
            {"Brazil", "BR", "+55"},
    };

    public EditText searchEdit;
    public ListView listView;
    public Button closeBtn;
    /**
     * This is the same list object the adapter wraps, so filter needs only notifyDataSetChanged to
     * refresh the rows.
     */
    public final List<String[]> shown = new ArrayList<String[]>();
    public ArrayAdapter<String[]> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(this, "R.layout.ml_v3_search_country"));
        searchEdit = (EditText) findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_search_edit"));
        listView = (ListView) findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_search_list"));
        closeBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_search_close"));

        // ArrayAdapter would print the array object itself, so getView sets the row text; e.g.
        // {"Japan","JP","+81"} shows as Japan (JP)  +81.
        adapter = new ArrayAdapter<String[]>(this, android.R.layout.simple_list_item_1, shown) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1 is a single TextView, which is why this cast holds.
                TextView row = (TextView) super.getView(position, convertView, parent);
                String[] country = getItem(position);
                row.setText(country[0] + " (" + country[1] + ")  " + country[2]);
                row.setTextColor(Color.rgb(51, 51, 51));
                return row;
            }
        };
        listView.setAdapter(adapter);
        // Must run after the adapter exists, since filter notifies it; an empty query lists all 20
        // countries.
        filter("");

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters after every edit, deletions included, so clearing the box lists every
                // country again.
                filter(s.toString());
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the filtered list, not COUNTRIES; with the query "ca", position
                // 1 is Macau.
                String[] country = shown.get(position);
                Intent data = new Intent();
                data.putExtra("name", country[0]);
                data.putExtra("namejx", country[1]);
                data.putExtra("countrynum", country[2]);
                data.putExtra("xlkstate", true);
                setResult(HWSdkUtils.MSG_XLKSELECTFINISH, data);
                finish();
                // Zero animations remove the closing transition.
                overridePendingTransition(0, 0);
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no setResult here, so the caller gets RESULT_CANCELED with no data.
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    /** Keeps the countries whose name, short name or calling code contains the text. */
    public void filter(String text) {
        // Trimmed and lower-cased with Locale.ROOT, so matching ignores case and the device
        // locale; calling codes are compared as written.
        String query = text.trim().toLowerCase(Locale.ROOT);
        // Cleared first, then refilled in COUNTRIES order.
        shown.clear();
        for (String[] country : COUNTRIES) {
            // Example: "ca" keeps Canada (name and short name) and Macau (name); "+1" keeps United
            // States and Canada, which share it; "+8" keeps every code that starts with 8.
            if (query.length() == 0 || country[0].toLowerCase(Locale.ROOT).contains(query)
                    || country[1].toLowerCase(Locale.ROOT).contains(query) || country[2].contains(query)) {
                shown.add(country);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
