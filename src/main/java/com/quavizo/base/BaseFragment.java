/*
 * Base for instrument screens. onCreateView inflates the subclass layout and binds its views, then
 * registers this fragment as listener with the activity, the sound helper and a per-fragment
 * timer, and only then calls init, where the subclass supplies its key views, sound map and
 * note-animation layout. Touches on the root view are hit-tested against the keys' screen
 * rectangles, and a hit plays that key's syllable. The syllable callback then drives the subclass
 * effect and the pressed state. Note animation views live in the constraint root, keyed by 0-based
 * position, and the timer can replay one in a loop while a backing track plays.
 */
package com.quavizo.base;

import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.support.animation.SpringForce;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavizo.MusicActivity;
import com.quavizo.R;
import com.quavizo.animation.hearthikesview.HeartLikeSurfaceView;
import com.quavizo.utils.ConstraintLayoutHelper;
import com.quavizo.utils.DensityUtils;
import com.quavizo.utils.Player;
import com.quavizo.utils.SoundPoolUtils;
import com.quavizo.utils.TimerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class BaseFragment extends Fragment implements View.OnTouchListener,
        MusicActivity.OnMusicActionListener, SoundPoolUtils.OnPlaySyllableListener, TimerUtils.OnTimerActionListener {
    /** 根布局*/
    protected View mParentView;
    /** 乐器按键的View */
    private List<View> views = new ArrayList<>();
    /** 乐器的坐标数据*/
    private SparseArray<RectF> rectFs = new SparseArray<>();
    /** 音符View的集合 */
    private SparseArray<HeartLikeSurfaceView> heartViews = new SparseArray<>();
    /** 与按键同步按下状态的View */
    private List<View> shadowViews;
    /** MusicActivity */
    protected MusicActivity mActivity;
    /** SoundPoolUtils 根据不同的情况来触发不同的音乐 */
    protected SoundPoolUtils mSoundPoolUtils;
    /** 触摸命中乐器按键时回调 */
    public void onTouchPoint(float x, float y) {
    }
    protected Random mRandom;
    /**
     * Stays null when getActivity returns null during onCreateView, yet subclasses may read it in
     * init.
     */
    protected DisplayMetrics mDisplayMetrics;
    private ConstraintLayout constraintLayout;
    private ConstraintLayoutHelper constraintHelper;
    /** 弦乐的循环启动相关的view*/
    private View loopView;
    /**
     * The view the looping note animation is stretched down to; setSingleCoordinate sets it.
     */
    private View bottomView;
    private Player player;
    private TimerUtils timerUtils;
    /**
     * Released in onDestroyView, which clears the subclass's bound view fields.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // The layout must contain a ConstraintLayout with id parent_view, or the cast fails; note
        // views are added to it later.
        mParentView = view.findViewById(R.id.parent_view);
        constraintLayout = (ConstraintLayout) mParentView;
        constraintHelper = new ConstraintLayoutHelper(constraintLayout);

        // The host must be a MusicActivity, or this cast throws.
        mActivity = (MusicActivity) getActivity();
        if (mActivity != null) {
            mDisplayMetrics = DensityUtils.getDisplayMetrics(mActivity);
            mActivity.setMusicActionListener(this);
        }
        mSoundPoolUtils = SoundPoolUtils.getInstance();
        // Registering here routes every played syllable back through onPlaySyllable.
        mSoundPoolUtils.setPlaySyllableListener(this);
        player = Player.getInstance();
        timerUtils = new TimerUtils();
        timerUtils.setTimerActionListener(this);
        mRandom = new Random();
        // init runs last, so the subclass already sees bound views, metrics, the sound helper and
        // the timer.
        init();
        return view;
    }

    @LayoutRes
    protected abstract int getLayoutResource();

    protected abstract void init();

    @Override
    public void onStart() {
        super.onStart();
        // Resumes only what onStop paused, and restarts the note loop if startMusicViewLoop has
        // stored a loop view.
        if(player.isPaused()){
            player.start();
            if(loopView != null){
                startMusicViewLoop(loopView);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the track and the note timer together, so onStart can resume both.
        if(!player.isPaused()){
            player.pause();
            stopMusicView();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Rectangles come from on-screen positions, which are known only after layout, so they are
        // refreshed each time focus returns.
        if (hasFocus)
            putRectF();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the sound pool, then the backing track, then the note timer, and unbinds views
        // last.
        mSoundPoolUtils.releaseSoundPool();
        stopMusic();
        stopMusicView();
        unbinder.unbind();
    }

    @Override
    public void onPianoMusic(boolean isStop, boolean isOne) {
        if (isStop) {
            stopMusic();
        } else {
            String s;
            // Top one chooses a song track, top two a drum track. The suffix is 1 to 5, e.g.
            // "song3.ogg".
            s = isOne ? "song" : "drum";
            s = s + (mRandom.nextInt(5) + 1) + ".ogg";
            playMusic(s, true, true);
        }
    }

    @Override
    public void onPlaySyllable(@IntRange(from = 1) int syllable) {
        // The subclass effect runs first; then key syllable - 1 and its shadow view are shown
        // pressed.
        click(syllable);
        setPressedState(syllable);
    }

    /**
     * Hit-tests raw screen coordinates against the stored rectangles in key order and stops at the
     * first hit, so overlapping keys favor the lower index. Lifting the finger releases all keys,
     * and returning true keeps the MOVE and UP events coming.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX();
                float y = event.getRawY();
                for (int i = 0; i < rectFs.size(); i++) {
                    RectF rectF = rectFs.get(i);
                    // Index i maps to syllable i + 1; e.g. the first rectangle plays syllable 1.
                    boolean isTouch = checkTouchHit(i + 1, rectF, x, y);
                    if (isTouch)
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
                initState();
                break;
        }
        return true;
    }

    /**
     * Overwrites entries 0 to views.size() - 1; entries beyond a shorter new list are kept.
     */
    public void putRectF() {
        for (int i = 0; i < views.size(); i++) {
            RectF rectF = getScreenRect(views.get(i));
            rectFs.put(i, rectF);
        }
    }

    protected RectF getRectF(@IntRange(from = 0) int key) {
        return rectFs.get(key);
    }

    /**
     * If the finger is outside the key of the syllable the sound helper reports as newest, all
     * keys are released before the hit is handled, so sliding off a key ends its pressed state. A
     * hit plays the syllable and passes the raw point to onTouchPoint.
     */
    private boolean checkTouchHit(@IntRange(from = 1, to = 8) int syllable, RectF rect, float x, float y) {
        boolean touchHit = rect.contains(x, y);
        if (mSoundPoolUtils.getNewest() == syllable && !touchHit)
            initState();
        if (touchHit) {
            mSoundPoolUtils.play(syllable);
            onTouchPoint(x, y);
        }
        return touchHit;
    }

    /**
     * Marks the sound helper as out and clears the pressed state of every key view and shadow
     * view.
     */
    private void initState() {
        mSoundPoolUtils.setOut(true);
        for (View view : views)
            view.setPressed(false);
        if (shadowViews != null && shadowViews.size() != 0) {
            for (View view : shadowViews)
                view.setPressed(false);
        }
    }

    /**
     * Replaces the list reference only; rectangles are rebuilt at the next focus change.
     */
    public void setViews(List<View> views) {
        this.views = views;
    }

    /**
     * Keys are syllables from 1 and values are raw sound resource ids, as the subclasses build
     * them.
     */
    public void setSparseIntArray(SparseIntArray array) {
        mSoundPoolUtils.init(array);
    }

    /**
     * Shadow view i is pressed together with key i; the list may be null or shorter than the key
     * list.
     */
    public void setShadowViews(List<View> shadowViews) {
        this.shadowViews = shadowViews;
    }

    /**
     * Mutates the existing params without requesting layout, so the change applies at the next
     * layout pass, as when init calls it before the view is shown.
     */
    protected void setWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
    }

    protected void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
    }

    /**
     * Presses only the view at index arg - 1 in both lists and releases the rest; e.g. syllable 3
     * presses index 2. A syllable beyond a list's size releases every view in it.
     */
    private void setPressedState(@IntRange(from = 1, to = 8) int arg) {
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if ((arg - 1) == i) {
                view.setPressed(true);
            } else {
                view.setPressed(false);
            }
        }
        if (shadowViews != null && shadowViews.size() != 0) {
            for (int i = 0; i < shadowViews.size(); i++) {
                View view = shadowViews.get(i);
                if ((arg - 1) == i) {
                    view.setPressed(true);
                } else {
                    view.setPressed(false);
                }
            }
        }
    }

    protected abstract void click(@IntRange(from = 1) int arg);

    protected void playMusic(String musicName, boolean isLoop, boolean isPlayFile) {
        player.playMusic(musicName, isLoop, isPlayFile);
    }

    /**
     * getLocationOnScreen gives the top-left corner in screen pixels, matching getRawX and getRawY
     * in onTouch; e.g. a 100 by 200 view at (40, 300) gives RectF(40, 300, 140, 500).
     */
    private RectF getScreenRect(View view) {
        int[] position = new int[2];
        view.getLocationOnScreen(position);
        int x = position[0];
        int y = position[1];
        return new RectF(x, y, x + view.getWidth(), y + view.getHeight());
    }

    /**
     * Toggles the view at position and deselects all others, so tapping the selected view leaves
     * none selected; views are matched to position by indexOf.
     */
    protected void setSelectedView(@Size(min = 1) List<? extends View> views, @IntRange(from = 0) int position) {
        for (View musicView : views) {
            if (views.indexOf(musicView) == position) {
                if (musicView.isSelected()) {
                    musicView.setSelected(false);
                } else {
                    musicView.setSelected(true);
                }
            } else
                musicView.setSelected(false);
        }
    }

    protected void initMusicViews(@Size(min = 1) List<? extends View> views) {
        for (View view : views) {
            view.setSelected(false);
        }
    }

    protected void stopMusic() {
        player.stop();
    }

    /**
     * Remembers the view so onStart can restart the loop after a pause.
     */
    protected void startMusicViewLoop(View view){
        loopView = view;
        timerUtils.startTimer(loopView);
    }

    protected void stopMusicView() {
        timerUtils.stopTimer();
    }

    protected void setDelayMillis(long delayMillis){
        timerUtils.setDelayMillis(delayMillis);
    }

    @Override
    public void onTimerStart() {
        // Each timer start lays note view 0 out between the loop view and bottomView.
        layoutHeartView(0, loopView, bottomView);
    }

    @Override
    public void onTimerComplete() {
        // Each timer completion plays note view 0 once.
        clickHeartView(0);
    }

    @Override
    public void onAnimatorEnd() {
        // The root view gets its touch listener only here, so keys ignore touches until this
        // callback fires.
        mParentView.setOnTouchListener(this);
    }

    /** 启动Heart动画 */
    protected void startMusicView(@IntRange(from = 0) int key) {
        // Key is the 0-based position used in heartViews; a key with no note view is ignored.
        clickHeartView(key);
    }

    /**
     * 弦乐器获取弹力效果
     * */
    protected SpringForce getSpringForce(){
        // A final position of 0 with damping ratio 0.2 gives an under-damped spring that
        // overshoots and oscillates before it settles; stiffness 1500 is the library's medium
        // value.
        return new SpringForce(0)
                .setDampingRatio(0.2f)
                .setStiffness(1500);
    }

    /** 设置弦乐的View与Heart的布局 */
    protected void setSingleCoordinate(final View view) {
        // Stores the target view and creates note view 0 without laying it out; layoutHeartView
        // runs in onTimerStart once a loop view exists.
        bottomView = view;
        int id;
        if(Build.VERSION.SDK_INT >= 17){
            id = View.generateViewId();
        }else{
            // generateViewId exists only from API 17, so below that the note view gets id 0.
            id = 0;
        }
        HeartLikeSurfaceView hlsView = createHeartView(id);
        heartViews.put(0, hlsView);
    }

    /** 设置乐器的View与Heart的布局之间的坐标 */
    protected void setCoordinates(List<View> views, final View view) {
        for (View musicView : views) {
            int id;
            // The key is the view's index, which matches the syllable - 1 that subclasses pass to
            // startMusicView.
            int position = views.indexOf(musicView);
            if(Build.VERSION.SDK_INT >= 17){
                id = View.generateViewId();
            } else{
                // Below API 17 the id is the key view's id plus 100.
                id = musicView.getId() + 100;
            }

            HeartLikeSurfaceView hlsView = createHeartView(id);
            heartViews.put(position, hlsView);
            layoutHeartView(position, musicView, view);
        }
    }

    /**
     * Pins the note view to the key view's left and right edges, and from the root's top down to
     * the bottom of view. It is 100 dp wide, and height 0 stretches it between those constraints.
     * Unknown keys are skipped.
     */
    private void layoutHeartView(@IntRange(from = 0) int key, View musicView, final View view) {
        SurfaceView mHlsView = heartViews.get(key);
        if (mHlsView == null)
            return;
        constraintHelper.begin()
                .leftToLeftOf(mHlsView.getId(), musicView.getId())
                .rightToRightOf(mHlsView.getId(), musicView.getId())
                .topToTopOf(mHlsView.getId(), mParentView.getId())
                .bottomToBottomOf(mHlsView.getId(), view.getId())
                .setWidth(mHlsView.getId(), DensityUtils.dp2px(mActivity, 100))
                .setHeight(mHlsView.getId(), 0)
                .commit();
    }

    /**
     * Adds a note view to the constraint root and hands it the 28 note drawables.
     */
    private HeartLikeSurfaceView createHeartView(int id){
        HeartLikeSurfaceView hlsView = new HeartLikeSurfaceView(getContext());
        hlsView.setId(id);
        constraintLayout.addView(hlsView);
        ArrayList<Integer> drawables = new ArrayList<>();
        drawables.add(R.drawable.ic_music_flutter01);
        drawables.add(R.drawable.ic_music_flutter02);
        drawables.add(R.drawable.ic_music_flutter03);
        drawables.add(R.drawable.ic_music_flutter04);
        drawables.add(R.drawable.ic_music_flutter05);
        drawables.add(R.drawable.ic_music_flutter06);
        drawables.add(R.drawable.ic_music_flutter07);
        drawables.add(R.drawable.ic_music_flutter08);
        drawables.add(R.drawable.ic_music_flutter09);
        drawables.add(R.drawable.ic_music_flutter10);
        drawables.add(R.drawable.ic_music_flutter11);
        drawables.add(R.drawable.ic_music_flutter12);
        drawables.add(R.drawable.ic_music_flutter13);
        drawables.add(R.drawable.ic_music_flutter14);
        drawables.add(R.drawable.ic_music_flutter15);
        drawables.add(R.drawable.ic_music_flutter16);
        drawables.add(R.drawable.ic_music_flutter17);
        drawables.add(R.drawable.ic_music_flutter18);
        drawables.add(R.drawable.ic_music_flutter19);
        drawables.add(R.drawable.ic_music_flutter20);
        drawables.add(R.drawable.ic_music_flutter21);
        drawables.add(R.drawable.ic_music_flutter22);
        drawables.add(R.drawable.ic_music_flutter23);
        drawables.add(R.drawable.ic_music_flutter24);
        drawables.add(R.drawable.ic_music_flutter25);
        drawables.add(R.drawable.ic_music_flutter26);
        drawables.add(R.drawable.ic_music_flutter27);
        drawables.add(R.drawable.ic_music_flutter28);
        hlsView.addRandomMusicView(drawables);
        return hlsView;
    }

    private void clickHeartView(@IntRange(from = 0) int key) {
        HeartLikeSurfaceView heartView = heartViews.get(key);
        if (heartView == null)
            return;
        heartView.click();
    }
}
