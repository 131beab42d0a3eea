/*
 * Adds nothing to VoiceWaveView; only the layout-inflation constructor exists, so it cannot be
 * built from a Context alone.
 */
package com.model.common.utils.weight;

import android.content.Context;
import android.util.AttributeSet;

import me.xfans.lib.voicewaveview.VoiceWaveView;

/**
 * The app's voice wave: the same view as VoiceWaveView, under the name the layouts use.
 */
public class WaveView extends VoiceWaveView {

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
