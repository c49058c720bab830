/*
 * Text editing panel made of a horizontal font list, a text field and a seek bar, each reporting
 * to EventBus as an ActionEvent. Edits and the pick button post TEXT_CHANGE with the whole text, a
 * font tap posts TEXT_FONT with its typeface, and the seek bar posts TEXT_ANGLE. listenerViews
 * must run after bindViews, since it attaches listeners to the views bindViews found. The only
 * data held is the font list, which is the one owned by SessectionData.
 */
package com.cyvomex.cyvomex.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.adapter.FontAdapter;
import com.cyvomex.cyvomex.data.SessectionData;
import com.cyvomex.cyvomex.listener.Onclick;
import com.cyvomex.cyvomex.model.ActionEvent;
import com.cyvomex.cyvomex.model.ItemFont;
import com.cyvomex.cyvomex.ui.base.BaseFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SubListTextFragment extends BaseFragment implements View.OnClickListener, TextWatcher,Onclick {
/**
 * Replaced in listenerViews by SessectionData's list, so adapter positions index that shared list.
 */
ArrayList<ItemFont> arrFont=new ArrayList<>();
    RecyclerView re_font;
    EditText sub_edt;
    SeekBar seekBar;
    FontAdapter fontAdapter;
    ImageView im_pick_text;
    @Override
    protected int getLayoutID() {
        return R.layout.sub_list_text_2;
    }

    @Override
    protected void bindViews(View root) {
        re_font = (RecyclerView) root.findViewById(R.id.re_font);
        sub_edt = (EditText) root.findViewById(R.id.sub_text_edt);
        seekBar = (SeekBar) root.findViewById(R.id.s_curved);
        im_pick_text= (ImageView) root.findViewById(R.id.im_pick_text);
    }

    @Override
    protected void listenerViews() {

        // Any failure while wiring is printed and the panel stays up without the remaining
        // listeners.
        try {

            arrFont = SessectionData.getIntance().arrFont;
            fontAdapter = new FontAdapter(arrFont, this);
            re_font.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            re_font.setHasFixedSize(true);
            re_font.setAdapter(fontAdapter);
            sub_edt.addTextChangedListener(this);
            seekBar.setOnSeekBarChangeListener(new SeeckBarListener());
            im_pick_text.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
   public void onRestoreText(){
        try {
            // sub_edt stays null until bindViews runs, so a call before that posts nothing.
            if(sub_edt!=null){
                EventBus.getDefault().post(new ActionEvent<>("TEXT_CHANGE", sub_edt.getText().toString()));
            }
        }catch (Exception e){
            Log.e("abc",e.toString());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_pick_text:
                // Reposts the current text unchanged, so listeners can apply it again without an
                // edit.
                EventBus.getDefault().post(new ActionEvent<>("TEXT_CHANGE", sub_edt.getText().toString()));
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every edit, so each keystroke posts the whole current string, not just the
        // change.
        EventBus.getDefault().post(new ActionEvent<>("TEXT_CHANGE", s.toString()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(int position) {
        try {
            // Posts the typeface of the tapped font; a position outside arrFont is caught and
            // printed.
            EventBus.getDefault().post(new ActionEvent<>("TEXT_FONT", arrFont.get(position).getTypeFace()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
 @Override
    public void onClickNone() {

    }
    class SeeckBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            try {
                // Progress is shifted down by 360 to give the angle: progress 360 gives 0,
                // progress 0 gives -360 and progress 540 gives 180.
                EventBus.getDefault().post(new ActionEvent<>("TEXT_ANGLE", i - 360));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
}
