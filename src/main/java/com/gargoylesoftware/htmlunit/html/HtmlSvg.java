package com.gargoylesoftware.htmlunit.html;

import com.gargoylesoftware.htmlunit.SgmlPage;

import java.util.Map;

/**
 * Wrapper for the HTML element {@code <svg>}.
 */
public class HtmlSvg extends HtmlElement {

    /**
     * Creates an instance.
     *
     * @param qualifiedName the qualified name of the element
     * @param page the page that contains this element
     * @param attributes the initial attributes
     */
    public HtmlSvg(final String qualifiedName, final SgmlPage page, final Map<String, DomAttr> attributes) {
        // The namespace URI is fixed to the SVG one, so only the qualified name comes from the
        // caller.
        super("http://www.w3.org/2000/svg", qualifiedName, page, attributes);
    }
}
