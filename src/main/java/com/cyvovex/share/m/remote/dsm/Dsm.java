package com.cyvovex.share.m.remote.dsm;

import com.cyvovex.share.m.remote.MRemoteValidity;

/**
 * Dsm connectivity interface definition.
 */
public interface Dsm extends MRemoteValidity
{

    /**
     * Gets the Dsm volume set and UCI.
     */
    DsmVolUci getDsmVolUci() ;
    
    /**
     * Sets the Dsm volume set and UCI.
     */
    void setDsmVolUci() ;

}
