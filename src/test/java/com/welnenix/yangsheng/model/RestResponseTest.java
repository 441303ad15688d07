package com.welnenix.yangsheng.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;

public class RestResponseTest {
    private final Gson gson = new Gson();

    @Test
    public void parsesTheServerEnvelope() {
        RestResponse<List<String>> r = gson.fromJson("{\"error\":0,\"msg\":\"ok\",\"data\":[\"a\",\"b\"]}",
                new TypeToken<RestResponse<List<String>>>() {
                }.getType());
        assertEquals(0, r.getError());
        assertEquals("ok", r.getMsg());
        assertEquals(2, r.getData().size());
    }

    @Test
    public void errorReplyHasNoData() {
        RestResponse<Object> r = gson.fromJson("{\"error\":-12,\"msg\":\"token expired\"}",
                new TypeToken<RestResponse<Object>>() {
                }.getType());
        assertEquals(-12, r.getError());
        assertEquals("token expired", r.getMsg());
        assertNull(r.getData());
    }
}
