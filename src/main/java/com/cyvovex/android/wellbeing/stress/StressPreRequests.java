/*
 * Queues one asynchronous GET for stress reference data and, when it succeeds, stores the
 * stressors and stress levels in StressData. Callers start it only when StressData.getStressors()
 * is null, and the lists stay null until the response arrives. Failures are passed to
 * DefaultErrorHandler with the request URL.
 */
package com.cyvovex.android.wellbeing.stress;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.requests.DefaultErrorHandler;
import com.cyvovex.android.wellbeing.requests.JacksonJsonResponse;
import com.cyvovex.service.iface.wellbeing.StressReferenceData;

import java.util.ArrayList;

import org.json.JSONObject;

public class StressPreRequests
{
    public static void loadStressReferenceData(final Context context, RequestQueue reqQueue)
    {

        // Load the stress reference data
        final String url = context.getString(R.string.api_server_url)
                + context.getString(R.string.stress_reference_data_path);
        // With a null request body, Volley's JsonObjectRequest sends a GET.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>()
        {

            @Override
            public void onResponse(JSONObject response)
            {
                StressReferenceData data = (StressReferenceData) JacksonJsonResponse.convertJson(response,
                        StressReferenceData.class);

                // The raw casts succeed only when the deserialized lists are ArrayList instances.
                StressData.setStressors((ArrayList) data.getStressors());
                StressData.setStressLevels((ArrayList) data.getStressLevels());
            }

        }, new Response.ErrorListener()
        {

            @Override
            public void onErrorResponse(VolleyError error)
            {
                if (DefaultErrorHandler.checkResponseError(error, context, url))
                    return;
            }
        });

        // Queue the request

        reqQueue.add(jsObjRequest);
    }
}
