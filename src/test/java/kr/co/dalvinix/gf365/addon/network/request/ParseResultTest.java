/*
 * Feeds each request type's parseResult raw response bodies and checks the code it returns and,
 * for EvtTokenRequest, the fields it fills; no request is ever sent.
 */
package kr.co.dalvinix.gf365.addon.network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each request's parseResult rules, as their comments state them.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseResultTest {

    /**
     * The listeners do nothing and the URL is never contacted; only parseResult is exercised.
     */
    private final EventIdRequest eventId = new EventIdRequest("http://localhost/", (code, id) -> { });
    private final EvtTokenRequest evtToken = new EvtTokenRequest("http://localhost/", (code, id) -> { });
    private final StateRequest state = new StateRequest("http://localhost/", code -> { });
    private final UdidRequest udid = new UdidRequest("http://localhost/", code -> { });

    @Test
    public void noResponseMalformedJsonOrNoCodeGiveMinus999() {
        // No body, empty text, non-JSON and JSON without a code all give -999 in every request
        // type.
        for (String response : new String[] {null, "", "<html>", "{\"data\":{}}"}) {
            assertEquals(-999, eventId.parseResult(response));
            assertEquals(-999, evtToken.parseResult(response));
            assertEquals(-999, state.parseResult(response));
            assertEquals(-999, udid.parseResult(response));
        }
    }

    @Test
    public void theServerCodeIsReturnedAndANonNumericOneReadsAsZero() {
        assertEquals(7, eventId.parseResult("{\"code\":7}"));
        assertEquals(7, evtToken.parseResult("{\"code\":7}"));
        assertEquals(7, udid.parseResult("{\"code\":7}"));
        // A code that is not a number reads as 0, which is success.
        assertEquals(0, eventId.parseResult("{\"code\":\"ok\"}"));
        assertEquals(0, udid.parseResult("{\"code\":\"ok\"}"));
    }

    @Test
    public void aMissingOrOddDataObjectIsSkipped() {
        // A data value that is null or not an object is skipped without failing the parse.
        assertEquals(0, eventId.parseResult("{\"code\":0,\"data\":null}"));
        assertEquals(0, eventId.parseResult("{\"code\":0,\"data\":\"x\"}"));

        // gameid is read from the top level and gameRegId only from a data object, so gameRegId
        // stays null here.
        assertEquals(3, evtToken.parseResult("{\"code\":3,\"gameid\":\"12\"}"));
        assertEquals("12", evtToken.gameid);
        assertNull(evtToken.gameRegId);
        // The same instance keeps its fields across calls, so gameRegId now reflects this parse.
        assertEquals(0, evtToken.parseResult("{\"code\":0,\"data\":{\"gameRegId\":\"100001\"}}"));
        assertEquals("100001", evtToken.gameRegId);
    }

    @Test
    public void stateIsNStateOnlyUnderCodeZero() {
        assertEquals(2, state.parseResult("{\"code\":0,\"osversioninfo\":{\"nState\":2}}"));
        // For StateRequest a missing code passes as 0.
        assertEquals(1, state.parseResult("{\"osversioninfo\":{\"nState\":1}}"));
        // A nonzero code gives -999 even when nState is present.
        assertEquals(-999, state.parseResult("{\"code\":5,\"osversioninfo\":{\"nState\":1}}"));
        // A missing nState, or an osversioninfo that is not an object, gives -999.
        assertEquals(-999, state.parseResult("{\"code\":0,\"osversioninfo\":{}}"));
        assertEquals(-999, state.parseResult("{\"code\":0,\"osversioninfo\":3}"));
    }
}
