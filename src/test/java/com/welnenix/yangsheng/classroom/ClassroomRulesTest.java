package com.welnenix.yangsheng.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnenix.yangsheng.classroom.model.Media;
import com.welnenix.yangsheng.classroom.net.ClassroomWebService;
import com.welnenix.yangsheng.classroom.util.CommonUtil;

import org.json.JSONObject;
import org.junit.Test;

/** Rules the classroom player rests on: when a lecture can play, and how time is shown. */
public class ClassroomRulesTest {

    @Test
    public void aLectureCanPlayOnceItHasStartedAndHasAnAddress() throws Exception {
        Media waiting = Media.createFrom(new JSONObject("{id:'1',status:0,play_url:'http://x/a.mp3'}"));
        assertFalse(waiting.isReadyToPlay());
        Media living = Media.createFrom(new JSONObject("{id:'1',status:1,play_url:'http://x/a.mp3',media_type:'audio',"
                + "start_time:1700000000,lecturer:{real_name:'李医生'}}"));
        assertTrue(living.isLive());
        assertTrue(living.isReadyToPlay());
        assertTrue(living.isAudio());
        assertEquals(1700000000000L, living.getStartTime().getTime());
        assertEquals("李医生", living.getLecturer().getRealName());
        assertFalse(Media.createFrom(new JSONObject("{id:'2',status:2}")).isReadyToPlay());
    }

    @Test
    public void timeShowsMinutesAndSecondsAndHoursWhenLong() {
        assertEquals("01:05", CommonUtil.timeToStr(65000));
        assertEquals("01:01:01", CommonUtil.timeToStr(3661000));
    }
    @Test
    public void requestParametersAreUrlEncoded() {
        assertEquals("qid=a+b%26c", ClassroomWebService.createLinkString(java.util.Collections.singletonMap("qid", "a b&c")));
        assertEquals("", ClassroomWebService.createLinkString(new java.util.HashMap<String, String>()));
    }
}
