/*
 * Holds a parsed server reply: an error code, a message and an AbrajData wrapper, whose sign list
 * is read two levels down at getData().getData(). Nothing is checked or copied, so each getter
 * returns exactly what the constructor was given.
 */
package com.app.iraqinews.models;

import java.util.ArrayList;

/**
 * The envelope of LatestNewsResponse with its items read as Abraj: they are at getData().getData().
 */
public class GetAbrajResponse {

    private int errorCode;
    private String message;
    private AbrajData data;

    /**
     * AbrajData is an inner class, not a static one, so building one in code needs an enclosing
     * GetAbrajResponse instance.
     */
    public class AbrajData {

        private ArrayList<Abraj> data;

        public AbrajData(ArrayList<Abraj> data) {
            this.data = data;
        }

        public ArrayList<Abraj> getData() {
            return data;
        }
    }

    public GetAbrajResponse(int errorCode, String message, AbrajData data) {
        this.errorCode = errorCode;
        this.message = message;
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public AbrajData getData() {
        return data;
    }
}
