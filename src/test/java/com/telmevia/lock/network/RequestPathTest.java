package com.telmevia.lock.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telmevia.lock.bean.Star;
import com.telmevia.lock.bean.StarList;
import com.telmevia.lock.bean.StarSing;
import com.telmevia.lock.network.base.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestPathTest extends ServerTestBase {

    @Test
    public void starRequestDeliversTheServersStars() throws Exception {
        Result<StarList> result = new Result<>();
        new StarRequest(activity, loaders(), id(), result).perform();
        List<Star> stars = result.await().value().getStarList();
        assertEquals(3, stars.size());
        assertEquals("星空", stars.get(0).getName());
        assertEquals("12", stars.get(0).getImageCount());
        assertTrue(stars.get(0).getLogUrl().startsWith(ApiClient.getBaseUrl() + "images/"));
    }

    @Test
    public void parametersSetAfterPerformGoOutWithTheRequest() throws Exception {
        Result<StarSing> result = new Result<>();
        new GetStarImageRequest(activity, loaders(), id(), result).perform("1", "2", "10");
        StarSing page = result.await().value();
        assertEquals(2, page.getPageNum());
        assertEquals(2, page.getTotalPage());
        assertEquals(2, page.getResultList().size());
    }
}
