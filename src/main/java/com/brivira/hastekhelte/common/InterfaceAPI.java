/*
 * Groups one callback interface per API call. Every interface has the same pair: Success with the
 * parsed JSON reply and Error with the Volley failure, which API.post takes as method references.
 * Because the signatures match, one object can implement several, as Backend.Reply does.
 */
package com.brivira.hastekhelte.common;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * One callback a backend call: Success gets the JSON reply, Error the failed request.
 */
public class InterfaceAPI {

    public interface Registration {
        void Success(JSONObject response);
        /**
         * Also receives a ParseError when the reply text is not a JSON object.
         */
        void Error(VolleyError error);
    }

    public interface Login {
        void Success(JSONObject response);
        void Error(VolleyError error);
    }

    public interface Student {
        void Success(JSONObject response);
        void Error(VolleyError error);
    }

    public interface Spoken {
        void Success(JSONObject response);
        void Error(VolleyError error);
    }

    public interface Coaching {
        void Success(JSONObject response);
        void Error(VolleyError error);
    }

    public interface SchoolList {
        void Success(JSONObject response);
        void Error(VolleyError error);
    }

    public interface ClassList {
        void Success(JSONObject response);
        void Error(VolleyError error);
    }

    public interface StudentCheckSchool {
        void Success(JSONObject response);
        void Error(VolleyError error);
    }

    public interface VideoList {
        void Success(JSONObject response);
        void Error(VolleyError error);
    }

    public interface SpokenVideo {
        void Success(JSONObject response);
        void Error(VolleyError error);
    }
}
