/*
 * Shows a filterable list of students and their summary counts, and lets the user change each
 * student's follow flag. At creation it fetches the class list and the course dictionary list,
 * which fill two bottom-sheet pickers. Two more pickers set the age texts, and two image toggles
 * choose the follow filters. Each search (keyboard search, the look button, onResume, or a follow
 * change) calls student_classlists with the current filter fields. The response replaces
 * studentlist and posts message 1, and handleMessage then rebuilds the adapter and the counters
 * from that shared list.
 */
package com.lordenia.football;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.BossAllStudenBean;
import com.lordenia.model.CoursesDictListBean;
import com.lordenia.model.SelectClassBean;
import com.lordenia.ui.CircleUserImageView;
import com.lordenia.ui.PickerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老板全部学员
 */
public class BossAllStudensActivity extends BaseActivity implements Handler.Callback {

    /**
     * Built in onCreate on the creating thread's looper. Network callbacks send message 1 here so
     * the list and counters are redrawn in handleMessage.
     */
    private Handler handler;
    private ListView lv;
    /**
     * Null until getStudentClassList succeeds. The class picker uses this to turn a chosen name
     * back into an id.
     */
    private ArrayList<SelectClassBean> classlist;
    private BossAllStudenAdapter adapter;
    /**
     * Class filter sent to the server. It stays "ALL" until a class is confirmed in the picker.
     */
    private String classid = "ALL";
    /**
     * Name text captured only when the keyboard search action fires. The look button reuses this
     * value rather than reading ed1 again.
     */
    private String content = "";
    /**
     * Class names in the same order as classlist, used as the class picker's data. Entries are
     * appended once per successful fetch.
     */
    private ArrayList<String> databean = new ArrayList<String>();
    private String title;
    /**
     * Course dictionary names in the same order as diclist, shown by the course picker.
     */
    private ArrayList<String> dicbean = new ArrayList<String>();
    private ArrayList<CoursesDictListBean> diclist;
    /**
     * Course dictionary filter sent to the server. It stays "ALL" until a course is confirmed.
     */
    private String dicid = "ALL";
    private String dictitle;
    /**
     * Age choices "6" through "14", filled in initview and shared by both age pickers.
     */
    private ArrayList<String> agelist = new ArrayList<String>();
    /**
     * Pending picker choice. It only reaches the screen, and so the request, when OK writes it
     * into txt_age_1.
     */
    private String age1;
    private String age2;
    private  EditText ed1;
    /**
     * Toggle states. image1 makes requests send the member id as bossFollow, and image2 makes them
     * send "ALL" as gradeFollow.
     */
    private boolean  image1 = false;
    private boolean  image2 = false;
    /**
     * Replaced by each successful response. The adapter, the item click and the counters all index
     * into it directly.
     */
    private ArrayList<BossAllStudenBean> studentlist = new ArrayList<BossAllStudenBean>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_all_studens);
        // The handler must exist before initview starts requests whose callbacks post to it.
        handler = new Handler(this);
        initview();
    }

    private void initview() {
        // Both fetches start before any picker can open. The class and course pickers return early
        // until their data has arrived.
        getStudentClassList();
        getCoursesDictList();
        ed1 = (EditText) findViewById(R.id.ed1);
        lv = (ListView) findViewById(R.id.lv);
        // Flips image1 and swaps its icon. The change only takes effect at the next search.
        aq.find(R.id.image_1).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (image1 == false){

                    aq.find(R.id.image_1).image(R.drawable.choose_1);
                    image1 = true;
                }else if(image1 == true){
                    aq.find(R.id.image_1).image(R.drawable.no_choose);
                    image1 = false;
                }
            }
        });
        // Returns false so the editor still runs its default handling after the search request is
        // sent.
        ed1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    content = ed1.getText().toString();
                    // The four branches map the two toggles to the last two arguments. For
                    // example, image1 true and image2 false sends (memid, ""), while both false
                    // sends ("", "").
                    if (image2 == true && image1 == true){
                        student_classlists(content, Global.getUserInstance().getMemid(), "ALL");
                    }else if(image1 == true && image2 == false){
                        student_classlists(content, Global.getUserInstance().getMemid(), "");
                    }else if(image1 == false && image2 == true){
                        student_classlists(content, "", "ALL");
                    }else if(image1 == false && image2 == false){
                        student_classlists(content, "", "");
                    }
                }
                return false;
            }
        });
        // Same toggle pattern as image_1, for the gradeFollow filter.
        aq.find(R.id.image_2).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (image2 == false){

                    aq.find(R.id.image_2).image(R.drawable.choose_1);
                    image2 = true;
                }else if(image2 == true){
                    aq.find(R.id.image_2).image(R.drawable.no_choose);
                    image2 = false;
                }
            }
        });

        // The loop runs j from 6 to 14, giving nine string entries.
        for (int j = 6; j < 15; j++) {
            agelist.add(j + "");
        }

        aq.find(R.id.balk).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        aq.find(R.id.rel_age_1).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // age1 starts as the first entry and changes only when the picker reports a
                // selection. OK writes whatever age1 holds into txt_age_1, which
                // student_classlists reads as text.
                age1 = agelist.get(0);
                final Dialog dialog = new Dialog(BossAllStudensActivity.this, R.style.ActionSheet);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout view = (LinearLayout) inflater.inflate(
                        R.layout.select_class, null);
                // A minimum width far above any screen width makes the sheet span the dialog's
                // full width.
                view.setMinimumWidth(10000);
                PickerView pic1 = (PickerView) view.findViewById(R.id.pick1);
                TextView dis = (TextView) view.findViewById(R.id.dis);
                TextView ok = (TextView) view.findViewById(R.id.ok);
                pic1.setData(agelist);
                pic1.setOnSelectListener(new PickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text) {
                        age1 = text;
                    }
                });
                dis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        aq.find(R.id.txt_age_1).text(age1);
                        dialog.dismiss();
                    }
                });
                // Gravity BOTTOM with x 0 anchors the sheet to the bottom edge. The attributes are
                // applied before the content is set and the dialog shown.
                Window w = dialog.getWindow();
                WindowManager.LayoutParams lp = w.getAttributes();
                lp.x = 0;
                final int cMakeBottom = -1000;
                lp.y = cMakeBottom;
                lp.gravity = Gravity.BOTTOM;
                dialog.onWindowAttributesChanged(lp);
                // Outside touches don't close the sheet, so it closes through dis, ok or the back
                // key.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(view);
                dialog.show();
            }
        });
        aq.find(R.id.rel_age_2).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same bottom-sheet picker as the first age, but it writes its choice to txt_age_2
                // through age2.
                age2 = agelist.get(0);
                final Dialog dialog = new Dialog(BossAllStudensActivity.this, R.style.ActionSheet);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout view = (LinearLayout) inflater.inflate(
                        R.layout.select_class, null);
                view.setMinimumWidth(10000);
                PickerView pic1 = (PickerView) view.findViewById(R.id.pick1);
                TextView dis = (TextView) view.findViewById(R.id.dis);
                TextView ok = (TextView) view.findViewById(R.id.ok);
                pic1.setData(agelist);
                pic1.setOnSelectListener(new PickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text) {
                        age2 = text;
                    }
                });
                dis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        aq.find(R.id.txt_age_2).text(age2);
                        dialog.dismiss();
                    }
                });
                Window w = dialog.getWindow();
                WindowManager.LayoutParams lp = w.getAttributes();
                lp.x = 0;
                final int cMakeBottom = -1000;
                lp.y = cMakeBottom;
                lp.gravity = Gravity.BOTTOM;
                dialog.onWindowAttributesChanged(lp);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(view);
                dialog.show();
            }
        });
        aq.find(R.id.rel_2).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without a dialog while the class list request is pending, has failed, or
                // returned no classes.
                if (classlist == null || classlist.isEmpty()) return;
                // Defaults the pending title to the first class name, so OK without a selection
                // event maps to that class.
                title = classlist.get(0).getStudentClassName();
                final Dialog dialog = new Dialog(BossAllStudensActivity.this, R.style.ActionSheet);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout view = (LinearLayout) inflater.inflate(
                        R.layout.select_class, null);
                view.setMinimumWidth(10000);
                PickerView pic1 = (PickerView) view.findViewById(R.id.pick1);
                TextView dis = (TextView) view.findViewById(R.id.dis);
                TextView ok = (TextView) view.findViewById(R.id.ok);
                pic1.setData(databean);
                pic1.setOnSelectListener(new PickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text) {
                        title = text;
                    }
                });
                dis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Maps the chosen name back to an id. If two classes share a name the last
                        // one wins, and if none matches, classid keeps its previous value.
                        for (int j = 0; j < classlist.size(); j++) {
                            if (classlist.get(j).getStudentClassName().equals(title)) {
                                classid = classlist.get(j).getStudentClassId();
                            }
                        }
                        aq.find(R.id.txt_classname).text(title);
                        dialog.dismiss();
                    }
                });
                Window w = dialog.getWindow();
                WindowManager.LayoutParams lp = w.getAttributes();
                lp.x = 0;
                final int cMakeBottom = -1000;
                lp.y = cMakeBottom;
                lp.gravity = Gravity.BOTTOM;
                dialog.onWindowAttributesChanged(lp);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(view);
                dialog.show();
            }
        });

        aq.find(R.id.rel_1).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without a dialog until the course dictionary list has loaded with at
                // least one entry.
                if (diclist == null || diclist.isEmpty()) return;
                dictitle = diclist.get(0).getCoursesDictName();
                final Dialog dialog = new Dialog(BossAllStudensActivity.this, R.style.ActionSheet);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout view = (LinearLayout) inflater.inflate(
                        R.layout.select_class, null);
                view.setMinimumWidth(10000);
                PickerView pic1 = (PickerView) view.findViewById(R.id.pick1);
                TextView dis = (TextView) view.findViewById(R.id.dis);
                TextView ok = (TextView) view.findViewById(R.id.ok);
                pic1.setData(dicbean);
                pic1.setOnSelectListener(new PickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text) {
                        dictitle = text;
                    }
                });
                dis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same name-to-id lookup as for classes, so duplicate names resolve to the
                        // last match.
                        for (int j = 0; j < diclist.size(); j++) {
                            if (diclist.get(j).getCoursesDictName().equals(dictitle)) {
                                dicid = diclist.get(j).getCoursesDictId();
                            }
                        }
                        aq.find(R.id.txt_classnames).text(dictitle);
                        dialog.dismiss();
                    }
                });
                Window w = dialog.getWindow();
                WindowManager.LayoutParams lp = w.getAttributes();
                lp.x = 0;
                final int cMakeBottom = -1000;
                lp.y = cMakeBottom;
                lp.gravity = Gravity.BOTTOM;
                dialog.onWindowAttributesChanged(lp);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(view);
                dialog.show();
            }
        });
        // Runs the search with content, the text from the last keyboard search, plus the current
        // toggles and picker selections.
        aq.find(R.id.look).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (image2 == true && image1 == true){
                    student_classlists(content, Global.getUserInstance().getMemid(), "ALL");
                }else if(image1 == true && image2 == false){
                    student_classlists(content, Global.getUserInstance().getMemid(), "");
                }else if(image1 == false && image2 == true){
                    student_classlists(content, "", "ALL");
                }else if(image1 == false && image2 == false){
                    student_classlists(content, "", "");
                }
            }
        });
        // The position indexes studentlist directly. The student id and class id go to the detail
        // screen as the "sutdentid" and "banjiid" extras.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goTo(BossStudentsDsActivity.class, new Intent().putExtra("sutdentid",studentlist.get(position).getSTUDENT_ID())
                     .putExtra("banjiid",studentlist.get(position).getSTUDENT_CLASS_ID()));
            }
        });


    }

    /**
     * Runs on the handler's looper after each search response.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // With no students, the list is hidden behind the no-data view and all four
                // counters are set to zero.
                if (studentlist.size() == 0){
                    aq.find(R.id.nodata).visible();
                    lv.setVisibility(View.GONE);
                    aq.find(R.id.tv1).text("共" + 0 + "人");
                    aq.find(R.id.tv2).text("男" + 0 + "人");
                    aq.find(R.id.tv3).text("女"+ 0 + "人");
                    aq.find(R.id.tv4).text("已关注"+ 0 + "人");
                }else {
                    aq.find(R.id.nodata).gone();
                    lv.setVisibility(View.VISIBLE);
                    // A fresh adapter is attached on every result, so the list redraws from the
                    // replaced studentlist.
                    lv.setAdapter(new BossAllStudenAdapter());
                    int man = 0;
                    int gz = 0;
                    for (int i = 0; i < studentlist.size(); i++) {
                        // Counts SEX "1" for tv2. tv3 gets everything else as size minus man, so
                        // with 5 students of whom 2 have SEX "1", tv2 shows 2 and tv3 shows 3.
                        if (studentlist.get(i).getSEX().equals("1")) {
                            man++;
                        }
                        // gz counts students whose BOSS_ISFOLLOW is "1", shown in tv4.
                        if (studentlist.get(i).getBOSS_ISFOLLOW().equals("1")){
                            gz++;
                        }

                     }
                    aq.find(R.id.tv1).text("共" + studentlist.size() + "人");
                    aq.find(R.id.tv2).text("男" + man + "名");
                    aq.find(R.id.tv3).text("女"+ (studentlist.size() - man) + "人");
                    aq.find(R.id.tv4).text("已关注"+ gz + "人");
                }
                break;
        }
        // Returning false reports the message as not consumed by this callback.
        return false;
    }

    /**
     * 获取该用户下班级集合
     */

    private void getStudentClassList() {
        // Sends the user's requestfrom value and an empty string. On success it parses the "data"
        // string into classlist and appends each name to databean.
        Global.getStudentClassList(aq, Global.getUserInstance().getRequestfrom(), "", new OnResultReturnListener() {
            @Override
            public void onComplete(JSONObject response) {
                String str = null;
                try {
                    str = response.getString("data");
                    classlist = JsonUtils.SelectClassBean(str);
                    for (int j = 0; j < classlist.size(); j++) {
                        databean.add(classlist.get(j).getStudentClassName());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Failures are ignored, so classlist stays null and the class picker never opens.
            @Override
            public void onFault(int resultcode) {

            }

            @Override
            public void onError(MAppException e) {

            }
        });
    }

    private void getCoursesDictList() {
        // Same pattern as the class list: "data" is parsed into diclist and the names are appended
        // to dicbean.
        Global.getCoursesDictList(aq, new OnResultReturnListener() {
            @Override
            public void onComplete(JSONObject response) {
                String str = null;
                try {
                    str = response.getString("data");
                    diclist = JsonUtils.CoursesDictListBean(str);
                    for (int j = 0; j < diclist.size(); j++) {
                        dicbean.add(diclist.get(j).getCoursesDictName());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Failures are ignored, leaving diclist null so the course picker stays closed.
            @Override
            public void onFault(int resultcode) {

            }

            @Override
            public void onError(MAppException e) {

            }
        });
    }

    /**
     * 获取老板全部学员列表
     */

    public void student_classlists(String studentName, String bossFollow, String gradeFollow) {
        // The request combines the name, the member id, both age texts as displayed, a fixed "4",
        // classid, dicid, a fixed "ALL", the two follow arguments and a trailing empty string.
        Global.student_classlists(aq, studentName,
                Global.getUserInstance().getMemid(), aq.find(R.id.txt_age_1).getText().toString(), aq.find(R.id.txt_age_2).getText().toString(), "4",
                classid, dicid, "ALL", bossFollow, gradeFollow, "", new OnResultReturnListener() {
                    @Override
                    public void onComplete(JSONObject response) {
                        // Clears before parsing. If "data" is missing, the list stays empty and
                        // message 1 shows the no-data state instead of old rows.
                        studentlist.clear();
                        String str = null;
                        try {
                            str = response.getString("data");
                            studentlist = JsonUtils.BossAllStudenBean(str);
                            handler.sendEmptyMessage(1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(1);
                        }

                    }

                    // A fault leaves studentlist and the screen unchanged.
                    @Override
                    public void onFault(int resultcode) {

                    }

                    @Override
                    public void onError(MAppException e) {
                        showToast("加载失败");
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after onCreate, so the first list loads with "ALL"
        // class and course ids and whatever the age texts show. The name is always empty here.
        if (image2 == true && image1 == true){
            student_classlists("", Global.getUserInstance().getMemid(), "ALL");
        }else if(image1 == true && image2 == false){
            student_classlists("", Global.getUserInstance().getMemid(), "");
        }else if(image2 == true && image1 == false){
            student_classlists("", "", "ALL");
        }else if(image2 == false && image1 == false){
            student_classlists("", "", "");
        }
    }

    /**
     * Reads studentlist live through the outer instance, so it always reflects the latest
     * response.
     */
    class BossAllStudenAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return studentlist.size();
        }

        /**
         * Rows are found by position into studentlist rather than through getItem or getItemId.
         */
        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            ViewHolder viewHolder;
            // First use inflates the row and caches its views in a ViewHolder tag, and recycled
            // rows reuse that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(BossAllStudensActivity.this).inflate(R.layout.item_allfollo, null);
                viewHolder = new ViewHolder();

                viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                viewHolder.txt_1 = (TextView) convertView.findViewById(R.id.txt_1);
                viewHolder.txt_2 = (TextView) convertView.findViewById(R.id.txt_2);
                viewHolder.txt_3 = (TextView) convertView.findViewById(R.id.txt_3);
                viewHolder.txt_4 = (TextView) convertView.findViewById(R.id.txt_4);
                viewHolder.txt_5 = (TextView) convertView.findViewById(R.id.txt_5);
                viewHolder.image_2 = (CircleUserImageView) convertView.findViewById(R.id.image_2);
                viewHolder.lin1 = (LinearLayout) convertView.findViewById(R.id.lin1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            BossAllStudenBean bean = studentlist.get(i);
            // The four branches cover each "0"/"1" pair of the grade and boss follow flags. The
            // icon depends on both flags, while txt_1's label depends only on BOSS_ISFOLLOW.
            if (bean.getGRADE_ISFOLLOW().equals("1") && bean.getBOSS_ISFOLLOW().equals("1")) {
                viewHolder.image.setImageResource(R.drawable.mix_star);
                viewHolder.txt_1.setText("取消");
            } else if (bean.getGRADE_ISFOLLOW().equals("0") && bean.getBOSS_ISFOLLOW().equals("0")) {
                viewHolder.image.setImageResource(R.drawable.star);
                viewHolder.txt_1.setText("关注");
            } else if (bean.getGRADE_ISFOLLOW().equals("1") && bean.getBOSS_ISFOLLOW().equals("0")) {
                viewHolder.image.setImageResource(R.drawable.star_yellow);
                viewHolder.txt_1.setText("关注");
            } else if (bean.getGRADE_ISFOLLOW().equals("0") && bean.getBOSS_ISFOLLOW().equals("1")) {
                viewHolder.image.setImageResource(R.drawable.star_blue);
                viewHolder.txt_1.setText("取消");
            }
            viewHolder.txt_2.setText(bean.getSTUDENT_CLASS_ALL());
            viewHolder.txt_3.setText(bean.getSTUDENT_NAME());
            viewHolder.image_2.setImageUrl(bean.getLCONURL());
            viewHolder.txt_4.setText("(余" + bean.getSUMSCLAHOUR() + "节课)");
            // Age text is the bean's age value followed by the unit suffix.
            viewHolder.txt_5.setText(bean.getAge() + "岁");

            // The listener is replaced on every bind, so a recycled row always acts on the bean at
            // its current position.
            viewHolder.lin1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String focus = null;
                    // "" is sent when the boss already follows the student and "1" when not. Any
                    // other flag value sends null.
                    if (bean.getBOSS_ISFOLLOW().equals("1")) {
                        focus = "";
                    } else if (bean.getBOSS_ISFOLLOW().equals("0")) {
                        focus = "1";
                    }
                    // After the server confirms, the list is reloaded with the current ed1 text,
                    // not content, and the current toggles.
                    Global.student_Focus(aq, bean.getSTUDENT_ID(), focus, new OnResultReturnListener() {
                        @Override
                        public void onComplete(JSONObject response) {
                            if (image2 == true && image1 == true){
                                student_classlists(aq.find(R.id.ed1).getText().toString(), Global.getUserInstance().getMemid(), "ALL");
                            }else if(image1 == true && image2 == false){
                                student_classlists(aq.find(R.id.ed1).getText().toString(), Global.getUserInstance().getMemid(), "");
                            }else if(image2 == true && image1 == false){
                                student_classlists(aq.find(R.id.ed1).getText().toString(), "", "ALL");
                            }else if(image2 == false && image1 == false){
                                student_classlists(aq.find(R.id.ed1).getText().toString(), "", "");
                            }
                        }

                        // On fault or error nothing is reloaded, so the row keeps showing its old
                        // follow state.
                        @Override
                        public void onFault(int resultcode) {

                        }

                        @Override
                        public void onError(MAppException e) {

                        }
                    });
                }
            });

            return convertView;
        }
    }

    /**
     * Holds one row's views so getView avoids repeated lookups. lin1 is the tap target for the
     * follow change.
     */
    class ViewHolder {
        ImageView image;
        TextView txt_1;
        TextView txt_2;
        TextView txt_3;
        TextView txt_4;
        TextView txt_5;
        CircleUserImageView image_2;
        LinearLayout lin1;
    }
}
