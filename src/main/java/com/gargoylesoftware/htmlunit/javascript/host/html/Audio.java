/*
 * Gives the script-visible Audio object the same string form as an HTMLAudioElement, leaving every
 * other conversion to the parent class.
 */
package com.gargoylesoftware.htmlunit.javascript.host.html;

import com.gargoylesoftware.htmlunit.javascript.configuration.JsxClass;
import com.gargoylesoftware.htmlunit.javascript.configuration.JsxConstructor;

/**
 * A JavaScript object for {@code Audio}.
 */
@JsxClass
public class Audio extends HTMLAudioElement {

    /**
     * Creates an instance.
     */
    @JsxConstructor
    public Audio() {
    }

    /** {@inheritDoc} */
    @Override
    public Object getDefaultValue(final Class<?> hint) {
        // A null hint is handled like a String hint.
        if (String.class.equals(hint) || hint == null) {
            return "[object HTMLAudioElement]";
        }

        return super.getDefaultValue(hint);
    }
}
