/*
 * Shows a list of notices passed as a JSON string in the "data" extra. Each entry's "Title" and
 * HTML "Content" become a NoticeItem; the first one shows at start, and tapping a row shows that
 * row. The screen records its state in the shared "AccountMsg" preferences, "open" on create and
 * "close" on dismiss, and HWGame.Login reads this to decide whether to wait. If Login waited, it
 * set "openLogin", and a close button then starts login through UMLUser.
 */
package com.solnomex.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ml.searchview.CustomTagHandler;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.melredor.sdk.plugin.UMLUser;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NoticeItem;

public class HwNoticeActivity extends MLbaseActivity implements AdapterView.OnItemClickListener {
    public ListView listView;
    public TextView titleView;
    public TextView contentView;
    public Button closeButton,footerCloseButton;
    public LinkedList<NoticeItem> noticeItems;
    public NoticeApapter noticeAdapter = null;
    /**
     * Static, and assigned in onCreate before the click handlers that use it can run.
     */
    public static SharedPreferences preferences;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(this, "R.layout.hw_notice_layout"));
        listView = findViewById(ResourceHelper.getIdentifier(this,"R.id.hw_list_title_zb"));
        closeButton = (Button)findViewById(ResourceHelper.getIdentifier(this,"R.id.hw_notice_close"));
        contentView = (TextView)findViewById(ResourceHelper.getIdentifier(this,"R.id.hw_notice_content"));
        footerCloseButton = (Button)findViewById(ResourceHelper.getIdentifier(this,"R.id.hw_notice_close1"));
        titleView = (TextView)findViewById(ResourceHelper.getIdentifier(this,"R.id.hw_list_title"));
        noticeItems = new LinkedList<NoticeItem>();
        // selectedIndex is static, so this reset stops a value from an earlier screen carrying
        // over before the user taps a row.
        NoticeItem.selectedIndex = -1;
        preferences = getSharedPreferences("AccountMsg",MODE_PRIVATE);
        // Written synchronously with commit, so that HWGame.Login reads "open" and waits instead
        // of starting auto-login.
        preferences.edit().putString("HwNoticeActivity","open").commit();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "close" is written first, so a Login started after this point goes ahead instead
                // of waiting again. "openLogin" is cleared before login so login starts only once.
                preferences.edit().putString("HwNoticeActivity","close").commit();
                String openLoginV = preferences.getString("openLogin","");
                if (openLoginV.equals("true")){
                    preferences.edit().putString("openLogin","").commit();
                    UMLUser.getInstance().login();
                }
                finish();
            }
        });

        footerCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same steps as the header close button.
                preferences.edit().putString("HwNoticeActivity","close").commit();
                String openLoginV = preferences.getString("openLogin","");
                if (openLoginV.equals("true")){
                    preferences.edit().putString("openLogin","").commit();
                    UMLUser.getInstance().login();
                }
                finish();

            }
        });
        Intent intent = this.getIntent();
        if (intent != null){
            String strData = intent.getStringExtra("data");
            if (strData != null){

                try {
                    JSONObject jsonObject = new JSONObject(strData);
                    // The value is ignored; the call only requires a "result" field, and without
                    // one the JSONException skips the whole list.
                    jsonObject.getInt("result");
                    // "data" is read as a string and parsed again, so it may be an embedded array
                    // or a string holding array text; if it is missing, the empty string fails to
                    // parse.
                    JSONArray jsonArray = new JSONArray(jsonObject.optString("data"));
                    for (int i = 0; i< jsonArray.length();i++){

                        JSONObject notice = jsonArray.getJSONObject(i);
                        String title = notice.getString("Title");
                        String contentHtml = notice.getString("Content");

                        Spanned content = null;
                        // From API 24 the legacy HTML mode is used; older versions build a
                        // CustomTagHandler from the content view's text colors.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            content = Html.fromHtml(contentHtml,Html.FROM_HTML_MODE_LEGACY);
                        } else {
                            content = Html.fromHtml(contentHtml,null,new CustomTagHandler(this, contentView.getTextColors()));
                        }
                        NoticeItem item = new NoticeItem(title,title, content);
                        noticeItems.add(item);
                    }

                    noticeAdapter = new NoticeApapter(this,noticeItems);
                    // With an empty array, the list stays empty and the title and content views
                    // keep their layout text.
                    if (!noticeItems.isEmpty()) {
                        titleView.setText(noticeItems.get(0).title);
                        contentView.setText(noticeItems.get(0).content);
                    }
                    listView.setAdapter(noticeAdapter);
                    listView.setOnItemClickListener(this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // position indexes noticeItems directly, because the adapter was built from the same list.
        titleView.setText(noticeItems.get(position).title);
        contentView.setText(noticeItems.get(position).content);
        NoticeItem.selectedIndex = position;
        noticeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (noticeItems!=null){
            noticeItems.clear();
            noticeItems = null;
        }
        noticeAdapter = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the notice can be dismissed only with the close buttons, which
        // record "close" and resume a waiting login.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
