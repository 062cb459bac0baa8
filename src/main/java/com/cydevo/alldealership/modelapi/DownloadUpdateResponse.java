package com.cydevo.alldealership.modelapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Progress of the update download, broadcast as a Parcelable under "download" in the
 * "message_progress" intent. Progress 100 means done, -1 means the download failed.
 */
public class DownloadUpdateResponse implements Parcelable {

    private int progress;
    private int currentFileSize;

    public DownloadUpdateResponse() {
    }

    public DownloadUpdateResponse(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCurrentFileSize() {
        return currentFileSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the read order in DownloadUpdateResponse(Parcel).
        parcel.writeInt(progress);
        parcel.writeInt(currentFileSize);
    }

    protected DownloadUpdateResponse(Parcel in) {
        progress = in.readInt();
        currentFileSize = in.readInt();
    }

    /**
     * Parcelable needs this public static field named CREATOR to rebuild instances.
     */
    public static final Creator<DownloadUpdateResponse> CREATOR = new Creator<DownloadUpdateResponse>() {
        @Override
        public DownloadUpdateResponse createFromParcel(Parcel in) {
            return new DownloadUpdateResponse(in);
        }

        @Override
        public DownloadUpdateResponse[] newArray(int size) {
            return new DownloadUpdateResponse[size];
        }
    };
}
