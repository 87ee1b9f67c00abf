// Stand-in for the outside app framework (com.mdx.framework): a small working replacement.
package com.mdx.framework.server.api;

/** a server reply: error 0 and the decoded data, or an error and its message */
public class Son {
    private final int error;
    private final String msg;
    private final Object build;

    public Son(int error, String msg, Object build) {
        this.error = error;
        this.msg = msg;
        this.build = build;
    }

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public Object getBuild() {
        return build;
    }
}
