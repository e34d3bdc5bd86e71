/*
 * A hook that takes a DOM element and returns an element.
 */
package com.cyvovex.share.xml;

import org.w3c.dom.Element;

public interface Callback {
    public Element performAction(Element element);
}
