/*
 * Checks how NetworkConnector form-encodes parameters for GET URLs and POST bodies.
 */
package kr.co.dalvinix.gf365.addon.network;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

/** How a request's parameters are written into the url or the body. */
public class NetworkConnectorTest {

    @Test
    public void parametersAreEncodedAndJoinTheUrlsOwnQuery() throws Exception {
        NetworkConnector connector = new NetworkConnector("http://localhost/appstate/20100?lang=ko", "GET");
        Map<String, String> params = Collections.singletonMap("name", "a b&c=\u00e9");

        // The URL's own query is kept and pairs follow after &; each pair ends with &, a space
        // becomes +, & and = are escaped, and é becomes UTF-8 %C3%A9.
        assertEquals("http://localhost/appstate/20100?lang=ko&name=a+b%26c%3D%C3%A9&",
                connector.makeHttpGetRequest(params));
        assertEquals("name=a+b%26c%3D%C3%A9&", connector.makeHttpPostRequest(params));
    }
}
