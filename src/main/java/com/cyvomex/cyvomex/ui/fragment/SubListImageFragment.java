/*
 * Shows one category's images in a four-column grid with a fast scroller and tracks which one is
 * picked. onCreate reads the category tag from the arguments and fills listSub from
 * SessectionData, with a leading null as the none slot for most tags. listenerViews then restores
 * the saved pick from App and attaches ImageAdapter to that same list. A tap on an image posts a
 * Message with the tag and item on EventBus and moves the isSelect flag, a tap on none posts
 * DEL_IMAGE_SELECT, and both save the index back to App. Items past index 10 stay behind the rate
 * dialog while App.getLock() is false.
 */
package com.cyvomex.cyvomex.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.cyvomex.cyvomex.App;
import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.adapter.ImageAdapter;
import com.cyvomex.cyvomex.data.SessectionData;
import com.cyvomex.cyvomex.listener.Onclick;
import com.cyvomex.cyvomex.model.ActionEvent;
import com.cyvomex.cyvomex.model.ItemImage;
import com.cyvomex.cyvomex.model.Message;
import com.cyvomex.cyvomex.ui.base.BaseFragment;
import com.cyvomex.cyvomex.ultils.Contans;
import com.cyvomex.cyvomex.ultils.Helper;
import com.futuremind.recyclerviewfastscroll.FastScroller;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SubListImageFragment extends BaseFragment implements Onclick, View.OnClickListener {
    RecyclerView reSublist;
    GridLayoutManager gridLayoutManager;
    FastScroller fastScroller;
    /**
     * Category key from the fragment arguments; it picks the data list, the saved selection slot
     * in App and the key of every posted event.
     */
    String TAG = "";
    /**
     * Index in listSub of the selected item, or -1 when nothing is selected; it is stored per tag
     * through App so the pick survives the fragment being rebuilt.
     */
    int preposition = -1;
    ImageAdapter imageAdapter;
    /**
     * Never reassigned, so the adapter built in listenerViews keeps showing this same list after
     * loadData refills it.
     */
    ArrayList<ItemImage> listSub = new ArrayList<>();

    public void updateWhenUnlock() {
        Log.e("update", "sssss"+TAG);
        loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TAG has to be set before loadData, which uses it as the data key.
        TAG = getArguments().getString("tag");
        loadData();
    }

    /**
     * Refills listSub in place rather than replacing it. For a tag with a none entry a null goes
     * first, so real items start at index 1: a tab with 20 images gives 21 entries.
     */
    private void loadData() {
        if (listSub!=null){
            listSub.clear();
            if (hasNone(TAG)) {
                listSub.add(null);
            }
            // addAll copies references, so isSelect flags set later land on the very objects
            // getListOf returned.
            listSub.addAll(SessectionData.getIntance().getListOf(TAG));
            if (imageAdapter!=null){
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Every tab except these starts with a "none" entry.
     */
    public static boolean hasNone(String tag) {
        // Matches on the tag's string value; any tag not listed, such as hair, text or background,
        // gets the none entry.
        switch (tag){
            case Contans.TAG_BODY:
            case Contans.TAG_FACE:
            case Contans.TAG_EYE:
            case Contans.TAG_NOSE:
            case Contans.TAG_MOUTH:
            case Contans.TAG_COLTHER:
                return false;
            default:
                return true;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.sub_list_image;
    }

    @Override
    protected void bindViews(View root) {
        reSublist = (RecyclerView) root.findViewById(R.id.re_sub_list_image);
        // Four columns per row.
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        fastScroller=(FastScroller)root.findViewById(R.id.fast_sub_list_image);
    }

    @Override
    protected void listenerViews() {
        Log.e("tag get: ", TAG);
        // The saved index refers to listSub as built by loadData; the null check below skips the
        // none slot.
        preposition = App.seft().getPreposition(TAG);
        Log.e("hassssssss", preposition + "/" + TAG);
        if (preposition != -1) {
            if (listSub.get(preposition)!=null){
                listSub.get(preposition).isSelect = true;
            }
        }
        reSublist.setLayoutManager(gridLayoutManager);
        imageAdapter = new ImageAdapter(listSub, this,R.layout.item_image,R.layout.item_none);
        reSublist.setAdapter(imageAdapter);
        fastScroller.setRecyclerView(reSublist);
    }

    @Override
    public void onClick(int position) {
        // While locked only indexes 0 to 10 are free: with a none entry at 0 that is the first ten
        // images, without it the first eleven. Other taps open the rate dialog and leave the
        // selection as it was.
        if (position>10&&!App.seft().getLock()){
            Helper.getIntance().showDialogRate(getContext());
        }else {
            EventBus.getDefault().post(new Message<>(TAG, imageAdapter.arrayList.get(position)));
            // Clear the old item before marking the new one, so a tap on the selected item
            // keeps it selected.
            if (preposition != -1) {
                imageAdapter.arrayList.get(preposition).isSelect = false;
            }
            imageAdapter.arrayList.get(position).isSelect = true;
            preposition = position;
            imageAdapter.notifyDataSetChanged();
        }
        // Runs on both branches; after a locked tap it stores the unchanged index.
        App.seft().putPreposition(TAG, preposition);
    }
    @Override
    public void onClickNone() {
        // Listeners keyed by TAG drop their current pick; the local highlight is then cleared and
        // -1 saved.
        EventBus.getDefault().post(new ActionEvent<>("DEL_IMAGE_SELECT", TAG));
        if (preposition != -1) {
            imageAdapter.arrayList.get(preposition).isSelect = false;
        }
        preposition = -1;
        imageAdapter.notifyDataSetChanged();
        App.seft().putPreposition(TAG, preposition);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        // Clears the flag on the shared item object so it is not shown as selected the next time a
        // list is built from it.
        if (preposition != -1) {
            listSub.get(preposition).isSelect = false;
        }
        super.onDetach();
    }

}
