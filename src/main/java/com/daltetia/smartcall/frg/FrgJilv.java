/*
 * Shows the recordings of a customer's calls and plays the one whose row is tapped. Rows loaded by
 * gid talk back through disposeMsg: 10001 carries the MVoice to play and 10002 the ImageView whose
 * animation marks it. At most one MediaPlayer exists at a time. stop releases it and stops the
 * animation, and is called before a new play, on completion, on a failed source and when the view
 * is destroyed.
 */
package com.daltetia.smartcall.frg;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageView;

import com.mdx.framework.widget.ActionBar;
import com.mdx.framework.widget.pagerecycleview.MFRecyclerView;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MVoice;
import com.daltetia.smartcall.R;
import com.daltetia.smartcall.dataformat.DfItemJilu;

/**
 * 通话记录: the lines of the customer's last call; a line's play icon plays its recording.
 */
public class FrgJilv extends BaseFrg {
    public MFRecyclerView mRecyclerView;
    private MediaPlayer player;
    private AnimationDrawable animation;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_list);
        mRecyclerView = loadList(ApisFactory.getApiMVoiceList().set(getActivity().getIntent().getStringExtra("gid")),
                new DfItemJilu());
    }

    /**
     * 10001: the line to play, 10002: its icon, whose animation runs while it plays
     */
    @Override
    public void disposeMsg(int type, Object obj) {
        if (type == 10001) {
            // stop also halts the current animation, so message 10002 has to arrive after 10001;
            // if it came first, its icon would stop again here.
            stop();
            player = new MediaPlayer();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // prepareAsync below returns at once, and playback only starts here once the
                    // file is ready.
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            try {
                player.setDataSource(((MVoice) obj).url);
                player.prepareAsync();
            } catch (Exception e) {
                // A bad or unreachable url lands here; the half-built player is released so the
                // next tap starts clean.
                stop();
            }
        } else if (type == 10002) {
            // The ImageView's drawable must be an AnimationDrawable, or this cast throws.
            animation = (AnimationDrawable) ((ImageView) obj).getDrawable();
            animation.start();
        }
    }

    /**
     * player is set to null after release, so repeated calls do not release the same player twice.
     */
    private void stop() {
        if (player != null) player.release();
        player = null;
        if (animation != null) animation.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, a player still preparing or playing would outlive the screen and keep
        // sounding.
        stop();
    }

    @Override
    public void setActionBar(ActionBar actionBar, Context context) {
        super.setActionBar(actionBar, context);
        topBar.setTitle("通话记录");
    }
}
