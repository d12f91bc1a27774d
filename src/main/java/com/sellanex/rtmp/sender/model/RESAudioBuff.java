package com.sellanex.rtmp.sender.model;

public class RESAudioBuff {
    public int audioFormat;//the format of this buff
    public byte[] buff;  //the buff
    /**
     * the flag of used
     * if true,this buffer can be write,or else it cannot
     * by default it's true,when in use it's false;
     */
    public boolean isReadyToFill;

    /**
     * Starts ready to fill; buff keeps the given size and is not resized here.
     */
    public RESAudioBuff(int audioFormat, int size) {
        isReadyToFill = true;
        this.audioFormat = audioFormat;
        buff = new byte[size];
    }
}
