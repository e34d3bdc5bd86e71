package com.cyvovex.share.util;

import java.io.Serializable;

/**
 * A link to an application, as brokers and employers list them.
 */
public class ApplicationLink implements Serializable {

    private static final long serialVersionUID = 1L;
}
