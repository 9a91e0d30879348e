/*
 * Shows a scanned code's text in one of three panels chosen by its format: a link with an open
 * button, a contact card with a save button, or plain text. For a vCard or MECARD, a worker thread
 * cuts each field out of the text into the string fields and then posts MSG_TAG to the handler,
 * which fills the name and title views and builds the six-row list. Saving writes those fields
 * into the device contacts as one new raw contact with a data row per present field; a field the
 * card lacks holds "无", is listed, but is not saved.
 */
package com.belnevia.wisedu.campus.activity;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 展示扫描到的数据
 * <p>
 * 名片显示个人名片的信息
 */
public class ScanDetailActivity extends MvpActivity {
    /**
     * Rows for the card list, rebuilt by preData on each MSG_TAG; ListAdapter reads this list
     * directly, so it must be filled before the adapter is set.
     */
    List<Map<String, Object>> list = null;
    ListAdapter adapter = null;
    ListView listview = null;
    private String name = null;
    private TextView nameText;
    private TextView postionText;
    /**
     * The card fields stay null until setCardValue runs, then hold either the text cut from the
     * card or "无" when its key is absent.
     */
    private String mail = null;
    private String phone = null;
    private String mobile = null;
    private String address = null;
    private String company = null;
    private String position = null;
    private String url = null;
    private static final int MSG_TAG = 1;
    /**
     * Created during field initialisation on the thread that builds the activity, so messages
     * posted from the parsing thread are handled on that thread, where the views may be touched.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TAG:
                    nameText.setText(name);
                    postionText.setText(position);
                    // preData runs before the adapter is created because getCount and getView read
                    // list.
                    preData();
                    adapter = new ListAdapter(ScanDetailActivity.this);
                    listview.setAdapter(adapter);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Empty when the intent has no extras; otherwise replaced by the "result" extra.
     */
    private String result = "";
    private Button save = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_show_detail);
        listview = findViewById(R.id.list_detail);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            result = bundle.getString("result");
        }
        Pattern urlPattern = Pattern.compile("^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]");
        // A vCard is recognised only by its leading BEGIN:VCARD and a MECARD by its leading
        // MECARD:, with [\s\S]* accepting anything after, line breaks included; this pattern is
        // final because the worker's Runnable captures it.
        final Pattern ptVcard = Pattern.compile("^BEGIN:VCARD[\\s\\S]*");
        Pattern ptMeCard = Pattern.compile("^MECARD:[\\s\\S]*");
        if (urlPattern.matcher(result).matches()) {
            LinearLayout urlFrame = (LinearLayout) findViewById(R.id.url_frame);
            urlFrame.setVisibility(View.VISIBLE);
            TextView showurl = (TextView) findViewById(R.id.showurl);
            showurl.setText(result);
            Button openurl = (Button) findViewById(R.id.openurl);
            openurl.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(result));
                    try {
                        startActivity(intent);
                    } catch (RuntimeException e) {
                        Log.e("Exception", String.valueOf(e.getMessage()), e);
                        Toast.makeText(ScanDetailActivity.this, "无法打开链接", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else if (ptVcard.matcher(result).matches() || ptMeCard.matcher(result).matches()) {
            LinearLayout cardFrame = (LinearLayout) findViewById(R.id.card_frame);
            cardFrame.setVisibility(View.VISIBLE);
            // Parsing runs off the main thread; the views are updated only later, through the
            // handler.
            new Thread(new Runnable() {
                public void run() {
                    // The vCard pattern is passed for both formats: a vCard takes the line-based
                    // branch of setCardValue, and a MECARD fails that match and takes the
                    // semicolon-based branch.
                    setCardValue(ptVcard);
                }
            }).start();

            save = (Button) findViewById(R.id.savecard);
            save.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    saveClick();
                }
            });
        } else {
            LinearLayout textFrame = (LinearLayout) findViewById(R.id.text_frame);
            textFrame.setVisibility(View.VISIBLE);
            TextView showtext = (TextView) findViewById(R.id.showtext);
            showtext.setText(result);
        }
    }


    /**
     * Each field is the text after the first occurrence of its key up to the next line break for a
     * vCard or semicolon for a MECARD, or "无" if the key is absent;
     * "BEGIN:VCARD\nN:Wang\nTEL:123\nEND:VCARD" gives name Wang and phone 123.
     */
    private void setCardValue(Pattern pt) {
        if (pt.matcher(result).matches()) {
            // The leading line break in "\nN:" keeps keys such as FN: from being read as the name.
            name = result.contains("\nN:") ? result.split("\nN:")[1].split("\n")[0] : "无";
            mail = result.contains("EMAIL:") ? result.split("EMAIL:")[1].split("\n")[0] : "无";
            phone = result.contains("TEL:") ? result.split("TEL:")[1].split("\n")[0] : "无";
            mobile = result.contains("CELL:") ? result.split("CELL:")[1].split("\n")[0] : "无";
            address = result.contains("ADR:") ? result.split("ADR:")[1].split("\n")[0] : "无";
            company = result.contains("ORG:") ? result.split("ORG:")[1].split("\n")[0] : "无";
            position = result.contains("TITLE:") ? result.split("TITLE:")[1].split("\n")[0] : "无";
            url = result.contains("URL:") ? result.split("URL:")[1].split("\n")[0] : "无";

        } else {
            // When TEL: appears more than once, the first is renamed TELNO: so it fills mobile and
            // the next fills phone: "MECARD:N:Li;TEL:111;TEL:222;;" gives mobile 111 and phone
            // 222, while with a single TEL: mobile stays "无".
            if (result.indexOf("TEL:") != -1) {
                if (result.indexOf("TEL:") != result.lastIndexOf("TEL:")) {
                    result = result.replaceFirst("TEL:", "TELNO:");

                }
            }
            name = result.contains("N:") ? result.split("N:")[1].split(";")[0] : "无";
            company = result.contains("ORG:") ? result.split("ORG:")[1].split(";")[0] : "无";
            position = result.contains("TIL:") ? result.split("TIL:")[1].split(";")[0] : "无";
            mobile = result.contains("TELNO:") ? result.split("TELNO:")[1].split(";")[0] : "无";
            phone = result.contains("TEL:") ? result.split("TEL:")[1].split(";")[0] : "无";
            mail = result.contains("EMAIL:") ? result.split("EMAIL:")[1].split(";")[0] : "无";
            address = result.contains("ADR:") ? result.split("ADR:")[1].split(";")[0] : "无";
            url = result.contains("URL:") ? result.split("URL:")[1].split(";")[0] : "无";
        }
        nameText = (TextView) findViewById(R.id.text_name);
        postionText = (TextView) findViewById(R.id.text_position);

        // The message hands control back to the handler's thread for all view work.
        Message msg = new Message();
        msg.what = MSG_TAG;
        handler.sendMessage(msg);
    }


    private void saveClick() {
        try {
            ContentValues values = new ContentValues();
            // An empty raw contact is inserted first; the id parsed from its returned URI links
            // every data row below to that one contact.
            Uri rawContactUri = this.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
            long rawContactId = ContentUris.parseId(rawContactUri);


            // A field missing from the card holds "无" and is skipped, as is a field that is
            // still null.
            if (!TextUtils.isEmpty(name) && !"无".equals(name)) {

                // values is cleared before each row so no column from the previous kind carries
                // over.
                values.clear();
                values.put(StructuredName.RAW_CONTACT_ID, rawContactId);
                values.put(StructuredName.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
                values.put(StructuredName.GIVEN_NAME, name);
                getContentResolver().insert(Data.CONTENT_URI, values);
            }


            if (!TextUtils.isEmpty(mobile) && !"无".equals(mobile)) {

                values.clear();
                values.put(Phone.RAW_CONTACT_ID, rawContactId);
                values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                values.put(Phone.NUMBER, mobile);
                values.put(Phone.TYPE, Phone.TYPE_MOBILE);
                getContentResolver().insert(Data.CONTENT_URI, values);
            }

            if (!TextUtils.isEmpty(phone) && !"无".equals(phone)) {

                values.clear();
                values.put(Phone.RAW_CONTACT_ID, rawContactId);
                values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                values.put(Phone.NUMBER, phone);
                values.put(Phone.TYPE, Phone.TYPE_MOBILE);
                getContentResolver().insert(Data.CONTENT_URI, values);
            }


            if (!TextUtils.isEmpty(mail) && !"无".equals(mail)) {
                values.clear();
                // Phone.RAW_CONTACT_ID names the raw-contact id column shared by every data kind,
                // so it is valid for the email, address, note and website rows too.
                values.put(Phone.RAW_CONTACT_ID, rawContactId);
                values.put(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
                values.put(Email.DATA, mail);
                values.put(Email.TYPE, Email.TYPE_OTHER);
                getContentResolver().insert(Data.CONTENT_URI, values);
            }

            if (!TextUtils.isEmpty(address) && !"无".equals(address)) {
                values.clear();
                values.put(Phone.RAW_CONTACT_ID, rawContactId);
                values.put(Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE);
                // The whole address string goes into the row's formatted-address column; it is not
                // split into street, city and so on.
                values.put(StructuredPostal.DATA, address);
                getContentResolver().insert(Data.CONTENT_URI, values);
            }

            if (!TextUtils.isEmpty(company) && !"无".equals(company)) {
                values.clear();
                values.put(Phone.RAW_CONTACT_ID, rawContactId);
                // The company is stored as a note row rather than an organization row.
                values.put(Data.MIMETYPE, Note.CONTENT_ITEM_TYPE);
                values.put(Note.NOTE, company);
                getContentResolver().insert(Data.CONTENT_URI, values);
            }

            if (!TextUtils.isEmpty(url) && !"无".equals(url)) {
                values.clear();
                values.put(Phone.RAW_CONTACT_ID, rawContactId);
                values.put(Data.MIMETYPE, Website.CONTENT_ITEM_TYPE);
                values.put(Website.URL, url);
                values.put(Website.TYPE, Website.TYPE_PROFILE);
                getContentResolver().insert(Data.CONTENT_URI, values);
            }
            Toast.makeText(this, "已成功添加到通讯录", Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            Log.e("Exception", String.valueOf(e.getMessage()), e);
            Toast.makeText(this, "添加失败", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Six rows in a fixed order: phone, mobile, email, company, address, website; name and title
     * go to their own views instead, and a missing field appears as "无".
     */
    private void preData() {
        list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("img", R.drawable.com_ic_phone);
        map.put("text", phone);
        list.add(map);

        map = new HashMap<>();
        map.put("img", R.drawable.com_ic_mobile);
        map.put("text", mobile);
        list.add(map);

        map = new HashMap<>();
        map.put("img", R.drawable.com_ic_e_mail);
        map.put("text", mail);
        list.add(map);

        map = new HashMap<>();
        map.put("img", R.drawable.com_ic_work_permit);
        map.put("text", company);
        list.add(map);

        map = new HashMap<>();
        map.put("img", R.drawable.com_ic_singnss);
        map.put("text", address);
        list.add(map);

        map = new HashMap<>();
        map.put("img", R.drawable.com_ic_earth);
        map.put("text", url);
        list.add(map);

    }

    /**
     * Caches the two child views of a row so a recycled row skips findViewById.
     */
    static class ViewHolder {
        public ImageView img;
        public TextView txt;
    }


    public class ListAdapter extends BaseAdapter {
        LayoutInflater inflater = null;

        private ListAdapter(Context context) {
            super();
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int id) {
            return id;
        }

        /**
         * A recycled row reuses the holder stored in its tag; a new row is inflated without a
         * parent and gets a fresh holder. Each row's icon is a drawable resource id set as the
         * background, and its text is the field value.
         */
        public View getView(int position, View convertView, ViewGroup p) {
            View v = convertView;
            ViewHolder holder;
            if (v == null) {
                holder = new ViewHolder();
                v = inflater.inflate(R.layout.qrcode_detail_item, null);
                holder.img = (ImageView) v.findViewById(R.id.img_view);
                holder.txt = (TextView) v.findViewById(R.id.text_view);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            holder.img.setBackgroundResource((Integer) list.get(position).get("img"));
            holder.txt.setText((String) list.get(position).get("text"));
            return v;

        }

    }

}
