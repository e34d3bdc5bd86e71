package com.cyvovex.share.m.remote.dsm;

import com.cyvovex.share.m.remote.MRemoteValidity;

/**
 * Volume set and UCI for a given DSM database.
 * 
 */
public class DsmVolUci implements MRemoteValidity {
    /**
     * The volume.
     */
    protected String volumeSet ;

    /**
     * The UCI.
     */
    protected String uci ;


    /**
     * Initialize the DSM volume set and UCI.
     */
    public DsmVolUci(String vol, String uci) {
        setVolumeSet(vol) ;
        setUci(uci) ;
    }

    /**
     * Initialize the DSM volume set and UCI.
     */
    public DsmVolUci(String volUci) {
        // Uses the one value for both parts, so "PRA" gives volume set "PRA" and UCI "PRA".
        this(volUci, volUci) ;
    }

    /**
     * Creates an instance with no volume set or UCI; both are left
     * to be set through the setters.
     */
    public DsmVolUci() {
    }

    /**
     * Sets the Volume set.
     */
    public void setVolumeSet(String vol) {
        this.volumeSet = vol ;
    }

    /**
     * Sets the UCI.
     */
    public void setUci(String uci) {
        this.uci = uci ;
    }


    /**
     * Returns the Volume set.
     */
    public String getVolumeSet() {
        return volumeSet ;
    }

    /**
     * Returns the UCI.
     */
    public String getUci() {
        return uci ;
    }

    /**
     * Make a guess as to whether this volume or UIC is available.
     */
    @Override
    public boolean isAvailable() {
        // Always true, whatever the fields hold, including null.
        return true ;
    }

    /**
     * Make a guess as to whether this volume or UIC format is valid.
     */
    @Override
    public boolean isFormatValid() {
        // Always true; neither field is checked.
        return true ;
    }

    /**
     * Returns an instance with the default volume set and UCI:
     *  Volume set = "PRA"
     *  UCI = "PRA"
     */
    public static DsmVolUci getDefaultDsmVolUci() {
        // Builds a new instance on each call, so using the setters on the result leaves later
        // defaults unchanged.
        return new DsmVolUci( defaultVolumeSet, defaultUci ) ;
    }

    /**
     * The default volume set = "PRA"
     */
    static final String defaultVolumeSet = "PRA" ;
    /**
     * The default UCI = "PRA"
     */
    static final String defaultUci       = "PRA" ;

}
