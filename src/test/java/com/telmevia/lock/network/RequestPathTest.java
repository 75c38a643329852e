/*
 * Checks that requests sent to the stub server come back as filled beans. Covered are the star
 * list with its image URLs, a paged star-image reply, and list beans that must survive Java
 * serialization together with their entry objects.
 */
package com.telmevia.lock.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telmevia.lock.bean.MyRead;
import com.telmevia.lock.bean.NewMsg;
import com.telmevia.lock.bean.RedIntegral;
import com.telmevia.lock.bean.Star;
import com.telmevia.lock.bean.StarList;
import com.telmevia.lock.bean.StarSing;
import com.telmevia.lock.network.base.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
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
        // Logo URLs come back absolute, under the images/ path of ApiClient's base URL.
        assertTrue(stars.get(0).getLogUrl().startsWith(ApiClient.getBaseUrl() + "images/"));
    }

    @Test
    public void parametersSetAfterPerformGoOutWithTheRequest() throws Exception {
        Result<StarSing> result = new Result<>();
        new GetStarImageRequest(activity, loaders(), id(), result).perform("1", "2", "10");
        StarSing page = result.await().value();
        // Page number, page count and entry count come from the stub server's reply to the three
        // arguments given to perform().
        assertEquals(2, page.getPageNum());
        assertEquals(2, page.getTotalPage());
        assertEquals(2, page.getResultList().size());
    }

    /** List beans travel whole with their entries, e.g. as a serializable extra. */
    @Test
    public void listBeansSerializeWithTheirEntries() throws Exception {
        Result<NewMsg> news = new Result<>();
        new GetNewMsgRequest(activity, loaders(), id(), news).perform();
        RedIntegral earnings = new RedIntegral();
        // One entry per list, so each entry class must itself be serializable, not just the bean
        // holding it.
        earnings.setIntegralAnalysis(Collections.singletonList(new RedIntegral.IntegralAnalysisEntity()));
        MyRead offers = new MyRead();
        offers.setAnolist(Collections.singletonList(new MyRead.AnolistEntity()));
        // The written bytes are never read; the test passes unless writeObject throws
        // NotSerializableException for a bean or anything it holds.
        ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
        for (Serializable bean : new Serializable[]{news.await().value(), earnings, offers}) {
            out.writeObject(bean);
        }
    }
}
