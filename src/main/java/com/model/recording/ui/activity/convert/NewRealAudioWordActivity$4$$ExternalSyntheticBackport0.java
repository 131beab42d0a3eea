package com.model.recording.ui.activity.convert;

public final class NewRealAudioWordActivity$4$$ExternalSyntheticBackport0 {
}
