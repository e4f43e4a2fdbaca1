/*
 * Lets the user edit the timed playback setting for one book, which is identified by the "name"
 * intent extra. onCreate binds the views first, then a worker thread loads every stored PlayAlarm
 * and the one for this book, copies its weekdays, page range, unit and mode into fields, and posts
 * message 1 so the handler fills the views on the main thread. The user then changes the days,
 * mode, unit (returned through onActivityResult) and time slots in place. Saving first runs
 * checkSameTime against the list loaded at start; only when it finds no clash does setAlarm write
 * the row on a worker thread and post message 2, which starts PlayService.
 */
package com.ixrorix.education.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ixrorix.education.R;
import com.ixrorix.education.database.DatabaseSingleton;
import com.ixrorix.education.database.PlayAlarm;
import com.ixrorix.education.database.PlayAlarmDao;
import com.ixrorix.education.service.PlayService;
import com.ixrorix.education.view.SelectDayDialog;
import com.ixrorix.education.view.SelectionDialog;
import com.ixrorix.education.view.TimingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * One activity implements both listeners, so a single onClick switch handles every row tap and
 * onTimeSet receives the result of whichever picker is open.
 */
public class TimingActivity extends BaseActivity implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {
    private ImageView back;
    private ImageView confirm;
    TextView title;
    RelativeLayout layoutUnit;
    RelativeLayout layoutDay;
    RelativeLayout layoutHour;
    RelativeLayout layoutMode;
    RelativeLayout timeManager;
    TextView bookName;
    TextView days;
    TextView modes;
    TextView unitText;
    TextView timeOne;
    TextView timeTwo;
    TextView timeThree;
    TextView timeFour;
    private ImageView delete;
    TimePickerDialog dialog;
    List<String> modeNames = new ArrayList<>();
    SelectDayDialog selectDayDialog;
    SelectionDialog selectionDialog;
    private SwitchMaterial playTiming;
    /**
     * The handler is created in a field initializer on the main thread and uses that thread's
     * looper, so worker threads post here to touch views. Message 1 shows loaded data and message
     * 2 starts PlayService after a save.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // When no stored entry exists for this book, message 1 changes nothing and the views
            // keep their layout defaults.
            if (msg.what==1&&playAlarm!=null){//本地有定时数据，进行显示
                unitText.setText(unit);
                daysBuffer = new StringBuffer();
                int count = 0;
                // Builds the day label from choseDefault, using the entry of words at the same
                // index. For example, Monday and Friday set gives "星期一 星期五 " with a trailing
                // space; all seven collapse to "每天" and none gives "请设置".
                for (int i=0;i<choseDefault.length;i++){
                    if (choseDefault[i]){
                        count++;
                        daysBuffer.append(words[i]+" ");
                    }
                }
                if (count == 0){
                    days.setText("请设置");
                }else if (count==7){
                    days.setText("每天");
                }else days.setText(daysBuffer.toString());
                // The stored time is padded for display, so "7:5" is shown as "07:05".
                timeOne.setText(standTime(playAlarm.getTime()));
                playTiming.setChecked(playAlarm.isOpen());
                // Mode 0 shows the first label; any other stored value shows the second.
                if (mode==0){
                    modes.setText("单曲循环");
                }else modes.setText("顺序播放");
            }else if (msg.what == 2){
                Intent intent = new Intent(TimingActivity.this, PlayService.class);
                startService(intent);
            }
            return false;
        }
    });
    private PlayAlarmDao playAlarmDao;
    String path;
    private PlayAlarm playAlarm;
    String[] strings;
    /**
     * Index 0 is Monday through index 6 Sunday, the same order used by choseDefault and by the
     * PlayAlarm day setters in setAlarm.
     */
    String[] words = {"星期一","星期二","星期三","星期四","星期五","星期六","星期日"};
    int mode = 0;
    /**
     * One flag per weekday. The day dialog callback replaces this array with the one it returns
     * rather than editing it in place.
     */
    boolean[] choseDefault = {false,false,false,false,false,false,false};
    /**
     * Stays empty until data loads; getData turns an empty stored unit into "请设置", the text the
     * switch listener treats as not set.
     */
    String unit = "";
    int startPage;
    int endPage;
    String name;
    /**
     * Which slot, 1 to 4, opened the current picker; onTimeSet reads it to decide which visible
     * slot to overwrite.
     */
    int time;
    WindowManager.LayoutParams params;
    StringBuffer daysBuffer;
    /**
     * Snapshot loaded once by the worker thread in getData. checkSameTime scans only this list, so
     * it sees nothing if save is tapped before that thread has finished.
     */
    List<PlayAlarm> playAlarms = new ArrayList<>();
    TimingDialog timingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing);
        // Views must be bound before getData, because getData writes bookName directly and its
        // message 1 writes the other views.
        getView();
        getData();
    }

    private void getData() {
        playAlarmDao = DatabaseSingleton.Companion.getInstance(this).daoPlayAlarm();
        path = getIntent().getStringExtra("path");
        name = getIntent().getStringExtra("name");
        // Database reads run off the main thread; their results reach the screen only through
        // message 1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                playAlarms = playAlarmDao.getAllData();
                playAlarm = playAlarmDao.getDataByName(name);
                if (playAlarm != null){
                    //说明本地有定时数据
                    choseDefault[0] = playAlarm.isMon();
                    choseDefault[1] = playAlarm.isTue();
                    choseDefault[2] = playAlarm.isWed();
                    choseDefault[3] = playAlarm.isThu();
                    choseDefault[4] = playAlarm.isFri();
                    choseDefault[5] = playAlarm.isSat();
                    choseDefault[6] = playAlarm.isSun();
                    startPage = playAlarm.getStartPage();
                    endPage = playAlarm.getEndPage();
                    unit = playAlarm.getUnit();
                    // An empty unit becomes "请设置" so that the switch cannot be turned on until a
                    // unit is chosen.
                    if (unit.equals("")){
                        unit = "请设置";
                    }
                    mode = playAlarm.getMode();
                }
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }).start();
        // This runs on the main thread right after the worker starts and does not wait for it.
        bookName.setText(name);
        // The order added here fixes the mode numbers: position 0 is single-track loop and
        // position 1 is sequential play.
        modeNames.add("单曲循环");
        modeNames.add("顺序播放");
    }

    private void getView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        confirm = findViewById(R.id.ivRight);
        confirm.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.ic_mindmap_save).into(confirm);
        confirm.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setText("定时播放");
        layoutUnit = findViewById(R.id.unit_select_timing);
        layoutUnit.setOnClickListener(this);
        layoutDay = findViewById(R.id.day_timing);
        layoutDay.setOnClickListener(this);
        layoutHour = findViewById(R.id.hour_timing);
        layoutHour.setOnClickListener(this);
        layoutMode = findViewById(R.id.mode_timing);
        layoutMode.setOnClickListener(this);
        bookName = findViewById(R.id.book_name_timing);
        timeManager = findViewById(R.id.time_manage);
        timeOne = findViewById(R.id.time_1);
        timeOne.setOnClickListener(this);
        timeTwo = findViewById(R.id.time_2);
        timeTwo.setOnClickListener(this);
        timeThree = findViewById(R.id.time_3);
        timeThree.setOnClickListener(this);
        timeFour = findViewById(R.id.time_4);
        timeFour.setOnClickListener(this);
        delete = findViewById(R.id.deleteTime);
        delete.setOnClickListener(this);
        days = findViewById(R.id.day_timing_text);
        modes = findViewById(R.id.mode_timing_text);
        unitText = findViewById(R.id.unit_timing);

        playTiming = findViewById(R.id.playTiming);
        // Turning the switch on is undone, with a toast, while the unit or the days still read
        // "请设置". Turning it off is never blocked.
        playTiming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playTiming.isChecked()){
                    if (unitText.getText().toString().equals("请设置") || days.getText().toString().equals("请设置")){
                        playTiming.setChecked(false);
                        Toast.makeText(TimingActivity.this, "请完整填写定时播放条件", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.ivRight:
                //保存数据，如果和其他的定时一样，给出提示
                if (!checkSameTime()){
                    setAlarm();
                    finish();
                }
                break;
            case R.id.time_1:
                time = 1;
                // The slot text is split on ":" to preset the picker's hour and minute. The last
                // argument false asks for a 12-hour picker.
                strings = timeOne.getText().toString().split(":");
                dialog = new TimePickerDialog(this,this,Integer.parseInt(strings[0]),Integer.parseInt(strings[1]),false);
                dialog.show();
                break;
            case R.id.time_2:
                time = 2;
                strings = timeTwo.getText().toString().split(":");
                dialog = new TimePickerDialog(this,this,Integer.parseInt(strings[0]),Integer.parseInt(strings[1]),false);
                dialog.show();
                break;
            case R.id.time_3:
                time = 3;
                strings = timeThree.getText().toString().split(":");
                dialog = new TimePickerDialog(this,this,Integer.parseInt(strings[0]),Integer.parseInt(strings[1]),false);
                dialog.show();
                break;
            case R.id.time_4:
                time = 4;
                strings = timeFour.getText().toString().split(":");
                dialog = new TimePickerDialog(this,this,Integer.parseInt(strings[0]),Integer.parseInt(strings[1]),false);
                dialog.show();
                break;
            case R.id.deleteTime:
                deleteTime();
                break;
            case R.id.day_timing:
                // The dialog starts from the current flags. Its callback rebuilds the label the
                // same way as message 1, and when no day is left it also unchecks the switch,
                // since enabling needs at least one day.
                selectDayDialog = new SelectDayDialog(this,words,choseDefault);
                selectDayDialog.setOnItemClickListener(new SelectDayDialog.clicklistener() {
                    @Override
                    public void onItemClick(boolean[] choseDefault2) {
                        choseDefault = choseDefault2;
                        StringBuffer stringBuffer = new StringBuffer();
                        int count = 0;
                        for (int i=0;i<choseDefault.length;i++){
                            if (choseDefault[i]){
                                count++;
                                stringBuffer.append(words[i]+" ");
                            }
                        }
                        if (count==0){
                            days.setText("请设置");
                            playTiming.setChecked(false);
                        }else if (count == 7){
                            days.setText("每天");
                        }else days.setText(stringBuffer.toString());
                        selectDayDialog.dismiss();
                    }
                });
                selectDayDialog.show();
                // Dim attributes are set after show, lowering the background dim to 0.2.
                params = selectDayDialog.getWindow().getAttributes();
                selectDayDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                params.dimAmount = 0.2f;
                selectDayDialog.getWindow().setAttributes(params);
                break;
            case R.id.mode_timing:
                // mode is the preselected row and the picked position becomes the new mode. Index
                // 0 is "单曲循环" and 1 is "顺序播放", the order added to modeNames in getData.
                selectionDialog = new SelectionDialog(this,modeNames,mode,"选择播放模式",1);
                selectionDialog.setOnItemClickListener(new SelectionDialog.clicklistener() {
                    @Override
                    public void onItemClick(int position) {
                        mode = position;
                        modes.setText(modeNames.get(position));
                    }
                });
                selectionDialog.show();
                params = selectionDialog.getWindow().getAttributes();
                selectionDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                params.dimAmount = 0.2f;
                selectionDialog.getWindow().setAttributes(params);
                break;
            case R.id.unit_select_timing:
                // Passes the book path and the current unit; the chosen unit and pages come back
                // through onActivityResult with result code 1.
                UnitSelectActivity.startActivity(this,path,unit);
                break;
        }
    }

    /**
     * Each call hides only the last visible slot, checking four down to one. Hiding slot one also
     * hides the whole time container, and with every slot hidden the call does nothing.
     */
    private void deleteTime() {
        if (timeFour.getVisibility()==View.VISIBLE){
            timeFour.setVisibility(View.GONE);
        }else if (timeThree.getVisibility()==View.VISIBLE){
            timeThree.setVisibility(View.GONE);
        }else if (timeTwo.getVisibility() == View.VISIBLE){
            timeTwo.setVisibility(View.GONE);
        }else if (timeOne.getVisibility() == View.VISIBLE) {
            timeOne.setVisibility(View.GONE);
            timeManager.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is read. Missing page extras fall back to start 1 and end 2.
        if (resultCode==1){
            //更新页面和保存数
            unit = data.getStringExtra("unit_name");
            unitText.setText(unit);
            startPage = data.getIntExtra("start_page",1);
            endPage = data.getIntExtra("end_page",2);
        }
    }

    /**
     * Builds a fresh PlayAlarm from the current fields and views on a worker thread. Only slot
     * one's text is stored as the time, and the other slots are not saved.
     */
    private void setAlarm(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                PlayAlarm playAlarm = new PlayAlarm();
                playAlarm.setBook(name);
                playAlarm.setOpen(playTiming.isChecked());
                playAlarm.setPath(path);
                playAlarm.setUnit(unit);
                playAlarm.setStartPage(startPage);
                playAlarm.setEndPage(endPage);
                playAlarm.setMon(choseDefault[0]);
                playAlarm.setTue(choseDefault[1]);
                playAlarm.setWed(choseDefault[2]);
                playAlarm.setThu(choseDefault[3]);
                playAlarm.setFri(choseDefault[4]);
                playAlarm.setSat(choseDefault[5]);
                playAlarm.setSun(choseDefault[6]);
                playAlarm.setTime(timeOne.getText().toString());
                //设置播放模式
                playAlarm.setMode(mode);
                //保存Alarm数据，如果已经有了就执行update方法,通过name来判断
                if (playAlarmDao.getDataByName(name)==null){
                    playAlarmDao.insertData(playAlarm);
                }else playAlarmDao.upDataAlarm(playAlarm);
                //发送消息启动播放服务
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        }).start();
    }
    /**
     * Returns true if any open alarm for another book has the same time as slot one and shares at
     * least one selected weekday. For example, this book set to Monday and Wednesday at 08:00
     * against another book's open alarm on Wednesday at 08:00: Monday misses, Wednesday matches, a
     * dialog for "星期三" opens and the result is true. Entries for this same book and closed entries
     * are skipped.
     */
    private boolean checkSameTime(){
        boolean istrue = false;
        for (int i=0;i<playAlarms.size();i++){
            if (! playAlarms.get(i).getBook().equals(name)){
                PlayAlarm playAlarm = playAlarms.get(i);
                if (playAlarm.getTime().equals(timeOne.getText().toString())&&playAlarm.isOpen()){
                    // wasTrue keeps any clash found on an earlier alarm, because istrue is reset
                    // for each alarm checked. Each clashing alarm opens its own dialog.
                    boolean wasTrue = istrue;
                    istrue = false;
                    for (int j=0;j<choseDefault.length;j++){
                        if (choseDefault[j]){
                            switch (j){
                                case 0:
                                    if (playAlarm.isMon()){
                                        istrue = true;
                                        alertDialog("星期一",playAlarm);
                                    }
                                    break;
                                case 1:
                                    if (playAlarm.isTue()){
                                        istrue = true;
                                        alertDialog("星期二",playAlarm);
                                    }
                                    break;
                                case 2:
                                    if (playAlarm.isWed()){
                                        istrue = true;
                                        alertDialog("星期三",playAlarm);
                                    }
                                    break;
                                case 3:
                                    if (playAlarm.isThu()){
                                        istrue = true;
                                        alertDialog("星期四",playAlarm);
                                    }
                                    break;
                                case 4:
                                    if (playAlarm.isFri()){
                                        istrue = true;
                                        alertDialog("星期五",playAlarm);
                                    }
                                    break;
                                case 5:
                                    if (playAlarm.isSat()){
                                        istrue = true;
                                        alertDialog("星期六",playAlarm);
                                    }
                                    break;
                                case 6:
                                    if (playAlarm.isSun()){
                                        istrue = true;
                                        alertDialog("星期日",playAlarm);
                                    }
                                    break;
                                default:break;
                            }
                        }
                        // Stops at the first shared day, so each clashing alarm raises at most one
                        // dialog.
                        if (istrue) break;
                    }
                    istrue = istrue || wasTrue;
                }

            }
        }
        return istrue;
    }

    /**
     * Shows the other book, its unit, and the day joined directly to its time, such as "星期三08:00".
     * Confirming deletes that other alarm, saves this one through setAlarm, then closes the dialog
     * and this screen.
     */
    private void alertDialog(String day, final PlayAlarm alarm) {
        timingDialog = new TimingDialog(this,alarm.getBook(),alarm.getUnit(),day+alarm.getTime());
        timingDialog.setOnConfirmListener(new TimingDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        playAlarmDao.deleteAlarm(alarm);
                        setAlarm();
                        timingDialog.dismiss();
                        timingDialog = null;
                        finish();
                    }
                }).start();
            }
        });
        timingDialog.show();
    }

    /**
     * Left-pads a single-digit hour or minute with a zero, so "7:5" becomes "07:05" and "12:30" is
     * unchanged. The input must contain ":" with numbers on both sides, or the split or the parse
     * throws.
     */
    private String standTime(String time){
        //把定时的时间格式化一下
        String[] strings = time.split(":");
        if (Integer.parseInt(strings[0])<10){
            if (strings[0].length()==1){
                strings[0] = "0"+strings[0];
            }
        }
        if (Integer.parseInt(strings[1])<10){
            if (strings[1].length() == 1){
                strings[1] = "0"+strings[1];
            }
        }
        return strings[0]+":"+strings[1];
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Picks the first slot that is hidden or that is visible and matches time. For example,
        // with all four visible and time 3, slots one and two are passed over and slot three is
        // set. Only slot one's text goes through standTime; the other slots get the raw "h:m",
        // such as "8:5".
        if (timeOne.getVisibility()==View.GONE || (timeOne.getVisibility()==View.VISIBLE&&time==1)){
            timeOne.setVisibility(View.VISIBLE);
            timeOne.setText(standTime(hourOfDay+":"+minute));
        }else if (timeTwo.getVisibility()==View.GONE||(timeTwo.getVisibility()==View.VISIBLE&&time==2)){
            timeTwo.setVisibility(View.VISIBLE);
            timeTwo.setText(hourOfDay+":"+minute);
        }else if (timeThree.getVisibility()==View.GONE || (timeThree.getVisibility()==View.VISIBLE&&time==3)){
            timeThree.setVisibility(View.VISIBLE);
            timeThree.setText(hourOfDay+":"+minute);
        }else if (timeFour.getVisibility() == View.GONE || (timeFour.getVisibility()==View.VISIBLE&&time==4)){
            timeFour.setVisibility(View.VISIBLE);
            timeFour.setText(hourOfDay+":"+minute);
        }
    }

}
