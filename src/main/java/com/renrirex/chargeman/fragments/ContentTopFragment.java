/*
 * Fragment that inflates a top card layout, fills its text views from a ChongDianZhanData object,
 * and turns touches on the card into callbacks on the host activity's ContentTopFragmentListener.
 * onAttach must capture the listener and onCreateView must run before the other methods, since
 * they use the views found there. A vertical swipe ends as onTopCardUpToDown or onTopCardDownToUp,
 * a near-still tap becomes a click routed through onClick to onTopCardClicked, and the baidunav
 * image reports onNav. The inner LinearLayout's visibility is the shared expanded/collapsed state:
 * expand, collapse, onexpand and oncollapse set it, and the height and state queries read it.
 */
package com.renrirex.chargeman.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.interfaces.ContentTopFragmentAction;
import com.renrirex.chargeman.interfaces.ContentTopFragmentListener;

public class ContentTopFragment extends Fragment
        implements OnTouchListener, ContentTopFragmentAction,OnClickListener {

    private static final String TAG = "ContentTopFragment";
    private RelativeLayout rootLayout = null;
    /**
     * Stays null when the host activity does not implement ContentTopFragmentListener; every
     * callback is guarded by an instanceof check, which is false for null, so such a host gets no
     * events.
     */
    private ContentTopFragmentListener contentTopListener = null;
    private TextView chongdianzhanmingcheng = null;
    private TextView chongdianzhandizhi = null;
    private TextView chongdianzhanjuli = null;
    private TextView tuijianmincheng = null;
    private TextView tuijianshijian = null;
    private TextView chongdianzhuangshuliang = null;
    private TextView acnum = null;
    private TextView dcnum = null;
    private TextView chongdianzhuangfeiyong = null;
    private TextView chongdianzhuangchexing = null;
    private TextView chongdianzhuangweizhi = null;
    private TextView chongdianzhuangdianhua = null;
    private ImageView baidunav = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //只有实现了监听器的Activity才会被保存为监听器对象
        if (activity instanceof ContentTopFragmentListener) {
            contentTopListener = (ContentTopFragmentListener) activity;
        }

    }

    /**
     * Set in onCreateView; the height queries read it, so they must not be called before the view
     * exists.
     */
    private View rootView = null;
    /**
     * Detail section whose visibility is the card's state: VISIBLE means expanded, GONE means
     * collapsed.
     */
    private LinearLayout ll_fragment_topcontent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_topcontent, container, false);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.topcontent);
        // The root listens both to raw touches for swipe detection and to clicks, which onTouch
        // raises through performClick for short taps.
        rootView.setOnTouchListener(this);
        rootView.setOnClickListener(this);
        ll_fragment_topcontent = (LinearLayout)rootView.findViewById(R.id.ll_fragment_topcontent);
        baidunav = (ImageView)rootView.findViewById(R.id.baidunav);
        // Nav image clicks go to the same onClick, which tells them apart from card clicks by
        // reference.
        baidunav.setOnClickListener(this);
        chongdianzhanmingcheng = (TextView) rootView.findViewById(R.id.chongdianzhanmingcheng);
        chongdianzhandizhi = (TextView) rootView.findViewById(R.id.chongdianzhandizhi);
        chongdianzhanjuli = (TextView) rootView.findViewById(R.id.chongdianzhanjuli);
        tuijianmincheng = (TextView) rootView.findViewById(R.id.tuijianmincheng);
        tuijianshijian = (TextView) rootView.findViewById(R.id.tuijianshijian);
        chongdianzhuangshuliang = (TextView) rootView.findViewById(R.id.chongdianzhuangshuliang);
        acnum = (TextView) rootView.findViewById(R.id.acnum);
        dcnum = (TextView) rootView.findViewById(R.id.dcnum);
        chongdianzhuangfeiyong = (TextView) rootView.findViewById(R.id.chongdianzhuangfeiyong);
        chongdianzhuangchexing = (TextView) rootView.findViewById(R.id.chongdianzhuangchexing);
        chongdianzhuangweizhi = (TextView) rootView.findViewById(R.id.chongdianzhuangweizhi);
        chongdianzhuangdianhua = (TextView) rootView.findViewById(R.id.chongdianzhuangdianhua);
        return rootView;

    }

    /**
     * Shows the detail section immediately by setting it VISIBLE.
     */
    public void expand(boolean animation) {
        ll_fragment_topcontent.setVisibility(View.VISIBLE);

        Log.i(TAG, "ContentTopFragment expanded.");
    }

    public void collapse(boolean animation) {
        if(animation){
            // Slides the whole root from one of its own heights below its place (RELATIVE_TO_SELF
            // 1.0 on Y) up to its place, with no horizontal move, over 2000 ms.
            TranslateAnimation an = new TranslateAnimation(Animation.ABSOLUTE,
                    0.0f, Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF,
                    1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            an.setDuration(2000);
            rootLayout.startAnimation(an);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 2000);
        }else{
            // GONE removes the section from layout, so the root shrinks by the section's height on
            // the next layout pass.
            ll_fragment_topcontent.setVisibility(View.GONE);
        }

        Log.i(TAG, "ContentTopFragment collapsed.");
    }

    /**
     * Leaves the section in the same VISIBLE state that expand sets.
     */
    public void onexpand() {
        ll_fragment_topcontent.setVisibility(View.VISIBLE);
        if (contentTopListener instanceof ContentTopFragmentListener)
            ;
    }

    /**
     * Leaves the section in the same GONE state that collapse(false) sets.
     */
    public void oncollapse() {
        ll_fragment_topcontent.setVisibility(View.GONE);
        if (contentTopListener instanceof ContentTopFragmentListener)
            ;
    }

    /**
     * Position of the last ACTION_DOWN, kept between events so ACTION_UP can measure the swipe.
     */
    private float prevX = 0.0f;
    private float prevY = 0.0f;

    public boolean onTouch(View v, MotionEvent event) {
        // A vertical swipe is reported to the listener; anything else counts as a click.
        int action = event.getAction();
        // Masking strips the pointer index bits, so multi-pointer variants compare equal to the
        // base actions.
        int masked = action & MotionEvent.ACTION_MASK;
        float nowX, nowY, offsetX, offsetY;

        switch (masked) {
            case MotionEvent.ACTION_DOWN:
                prevX = event.getX();
                prevY = event.getY();
                // Returning true on DOWN keeps this listener receiving the rest of the gesture,
                // including the UP.
                return true;
            case MotionEvent.ACTION_UP:
                nowX = event.getX();
                nowY = event.getY();
                offsetX = nowX - prevX;
                // Only the vertical offset decides, and screen Y grows downward. Example: DOWN at
                // y=100 and UP at y=140 give 40, above the 1.0 threshold, so up-to-down is
                // reported; UP at y=100.5 gives 0.5, inside the band from -1 to 1, and counts as a
                // click.
                offsetY = nowY - prevY;
                float threashold = 1.0f;
                if (offsetY - threashold > 0) {
                    System.out.println("Up to Down");
                    onUpToDown();
                } else if (offsetY + threashold < 0) {
                    System.out.println("Down to Up");
                    onDownToUp();
                } else {
                    System.out.println("clicked");
                    // performClick runs the root's click listener, which is onClick with the root
                    // view, ending in onTopCardClicked.
                    v.performClick();
                }
                break;
        }
        // Every event except DOWN, including an UP that was a swipe, also goes through the view's
        // own touch handling, whose result is returned.
        return v.onTouchEvent(event);
    }

    private void onDownToUp() {
        if (contentTopListener instanceof ContentTopFragmentListener)
            contentTopListener.onTopCardDownToUp();
    }

    private void onUpToDown() {
        if (contentTopListener instanceof ContentTopFragmentListener)
            contentTopListener.onTopCardUpToDown();
    }

    private void onClicked() {
        if (contentTopListener instanceof ContentTopFragmentListener)
            contentTopListener.onTopCardClicked();
    }

    @Override
    public void onClick(View v) {
        // Only the nav image reports onNav; any other view, here the root, counts as a card click.
        if(v == baidunav) {
            System.out.println("OnNav Clicked");
            if (contentTopListener instanceof ContentTopFragmentListener)
                contentTopListener.onNav();
        }else
            onClicked();
    }

    /**
     * Writes every text view field, so onCreateView must have run first; each getter's result is
     * passed straight to setText.
     */
    private void setData(ChongDianZhanData data) {
        chongdianzhanmingcheng.setText(data.getChongdianzhanmingcheng());
        chongdianzhandizhi.setText(data.getChongdianzhandizhi());
        chongdianzhanjuli.setText(data.getChongdianzhanjuli());
        tuijianmincheng.setText(data.getTuijianmincheng());
        tuijianshijian.setText(data.getTuijianshijian());
        chongdianzhuangshuliang.setText(data.getChongdianzhuangshuliang());
        acnum.setText(data.getAcnum());
        dcnum.setText(data.getDcnum());
        chongdianzhuangfeiyong.setText(data.getChongdianzhuangfeiyong());
        chongdianzhuangchexing.setText(data.getChongdianzhuangchexing());
        chongdianzhuangweizhi.setText(data.getChongdianzhuangweizhi());
        chongdianzhuangdianhua.setText(data.getChongdianzhuangdianhua());
    }
    @Override
    public void setChongDianZhanData(ChongDianZhanData data) {
        this.setData(data);
    }

    /**
     * Returns the root's laid-out height while expanded and 0 while collapsed: a 300 px root gives
     * 300 when visible and 0 when hidden. getHeight is 0 before the first layout pass, so results
     * are only meaningful after layout.
     */
    public int getExpandedHeight(){
        int total = rootView.getHeight();
        int total_measured = rootView.getMeasuredHeight();
        boolean visible = (ll_fragment_topcontent.getVisibility() == View.VISIBLE);
        if(!visible){
            Log.i("[Animation]","[Top]Cannot get ExpandedHeight, Total:"+total);
            total = 0;
        }
        else{
            Log.i("[Animation]","[Top]ExpandedHeight:"+total);
        }
        return total;
    }
    /**
     * While expanded, subtracts the section's height from the root's: root 300 and section 180
     * give 120. While collapsed the section takes no space, so the root height is returned
     * unchanged.
     */
    public int getCollapsedHeight(){
        int total = rootView.getHeight();
        int total_measured = rootView.getMeasuredHeight();
        int gone  = ll_fragment_topcontent.getHeight();
        int gone_measured = ll_fragment_topcontent.getMeasuredHeight();
        boolean visible = (ll_fragment_topcontent.getVisibility() == View.VISIBLE);
        if(visible) {
            Log.i("[Animation]","[Top]CollapsedHeight:"+total+"-"+gone+"="+(total-gone));
            total -= gone;
        }
        else
            Log.i("[Animation]","[Top]CollapsedHeight:"+total);

        return total;
    }
    /**
     * Laid-out height of the root in whichever state it is in.
     */
    public int getCurrentHeight(){
        int total = rootView.getHeight();
        int total_measured = rootView.getMeasuredHeight();
        return total;
    }
    /**
     * Decided by the section's visibility alone; the heights only feed the log line.
     */
    public boolean isExpanded(){
        int total = rootView.getHeight();
        int total_measured = rootView.getMeasuredHeight();
        int gone  = ll_fragment_topcontent.getHeight();
        int gone_measured = ll_fragment_topcontent.getMeasuredHeight();
        boolean visible = (ll_fragment_topcontent.getVisibility() == View.VISIBLE);
        boolean expanded = true;
        if(visible) {
            Log.i("[Animation]","[Top Expanded]Height:"+total+"-"+gone+"="+(total-gone));
            expanded = true;
        }
        else{
            Log.i("[Animation]","[Top Collapsed]Height:"+total+"+"+gone+"="+(total+gone));
            expanded = false;
        }
        return expanded;
    }
    /**
     * Opposite of isExpanded at the same moment, since both read the same visibility check.
     */
    public boolean isCollapsed(){
        int total = rootView.getHeight();
        int total_measured = rootView.getMeasuredHeight();
        int gone  = ll_fragment_topcontent.getHeight();
        int gone_measured = ll_fragment_topcontent.getMeasuredHeight();
        boolean visible = (ll_fragment_topcontent.getVisibility() == View.VISIBLE);
        boolean collapsed = false;
        if(visible) {
            Log.i("[Animation]","[Top Expanded]Height:"+total+"-"+gone+"="+(total-gone));
            collapsed = false;
        }
        else{
            Log.i("[Animation]","[Top Collapsed]Height:"+total+"+"+gone+"="+(total+gone));
            collapsed = true;
        }
        return collapsed;
    }
}
