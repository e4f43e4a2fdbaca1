package com.gargoylesoftware.htmlunit.html;

import com.gargoylesoftware.htmlunit.SgmlPage;

import java.util.Map;

/**
 * Wrapper for the HTML element <code>&lt;h4&gt;</code>.
 *
 * Defines HTML 4 "Heading level 4" header
 */
public class HtmlHeading4 extends HtmlElement {

    /**
     * Passes the name, page and attributes unchanged to HtmlElement; no namespace is set here.
     */
    public HtmlHeading4(final String qualifiedName, final SgmlPage page,
            final Map<String, DomAttr> attributes) {
        super(qualifiedName, page, attributes);
    }
}
