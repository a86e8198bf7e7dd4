/*
 * Base class for reply parsers: constructing one runs parseResponse on the given reply at once and
 * silently drops any exception.
 */
package net.caltebex.ssox.service.parser;

import java.io.Serializable;

public abstract class ResponseParser<T extends Serializable> {
    public ResponseParser(T response) {
        try {
            this.parseResponse(response);
        } catch (Exception ignored) {
        }
    }

    public abstract void parseResponse(T response);
}
