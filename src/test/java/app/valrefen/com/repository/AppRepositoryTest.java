/*
 * Runs AppRepository against StandInServer over real HTTP and checks what its LiveData results
 * settle on. Each test starts the server on port 0, so the system picks a free port, and gets back
 * a base URL ending in a slash. The After step waits for all app work to finish before stopping
 * the server, so no request outlives its test. Results are read by polling until the Resource
 * leaves LOADING.
 */
package app.valrefen.com.repository;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.LiveData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import app.valrefen.com.Await;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.model.Resource;
import app.valrefen.com.data.model.guide.Epg;
import app.valrefen.com.data.model.login.LoginResponse;
import app.valrefen.com.repository.network.IptvApi;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppRepositoryTest {
    /** "portal/activate.php", encrypted as the app keeps its portal paths */
    private static final String ACTIVATE = "035a86683a27ae2fa8bf8bc0e918fc8231340d0f093b416ba139d6cc255e4365";
    private final StandInServer server = new StandInServer();

    @After
    public void stopServer() throws InterruptedException {
        Await.workDone();
        server.stop();
    }

    /**
     * Sends the activation request with a fixed MAC-style device id, using the path ZalApp.decrypt
     * yields from the stored hex. It then polls until the result is SUCCESS or ERROR.
     */
    private Resource<LoginResponse> activate(String code) throws InterruptedException {
        LiveData<Resource<LoginResponse>> result = AppRepository.getInstance().activateCode(ZalApp.decrypt(ACTIVATE), code, "00:1A:79:00:00:01");
        return Await.until(result::getValue, r -> r.status != Resource.Status.LOADING);
    }

    @Test
    public void activationCodeSignsTheDeviceInOnlyWhenTheCodeIsKnown() throws Exception {
        String base = server.start(0);
        // the portal's address is the setting portal_url; here it is the server this test started
        IptvApi api = new Retrofit.Builder().baseUrl(base)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create())
                .build().create(IptvApi.class);
        // init points the repository singleton at this server's API, together with the app's own
        // preferences and database, so getInstance calls after it talk to this server.
        AppRepository.init(api, ZalApp.getLocalCache(), ZalApp.getDatabase());

        Resource<LoginResponse> signedIn = activate("654321");
        assertEquals(Resource.Status.SUCCESS, signedIn.status);
        assertEquals("bob", signedIn.data.getUserInfo().getUsername());
        assertEquals("hunter2", signedIn.data.getUserInfo().getPassword());
        // For a known code, the server answers with bob's account and gives its own base address,
        // without the trailing slash, as the first encrypted link.
        assertEquals(base.substring(0, base.length() - 1), signedIn.data.getResult().getLinks_encrypted().get(0));

        Resource<LoginResponse> refused = activate("000000");
        assertEquals(Resource.Status.ERROR, refused.status);
        assertEquals("Invalid Active Code", refused.message);
    }

    @Test
    public void epgAndDownloadAnswerWhenTheRequestFails() throws Exception {
        String base = server.start(0);
        // no Xtream API at this address: 404
        LiveData<Resource<Epg>> epg = AppRepository.getInstance().getEpg(base + "xtream/player_api.php?", "alice", "secret", "get_simple_data_table", "101");
        assertEquals(Resource.Status.ERROR, Await.until(epg::getValue, r -> r.status != Resource.Status.LOADING).status);

        // nothing listens at the recording's address
        AtomicBoolean failed = new AtomicBoolean();
        // A failed download is delivered as a null body. The flag is set only in that case, and
        // Await polls until it is set.
        AppRepository.getInstance().downloadStream("http://127.0.0.1:1/recordings/news.ts").observeForever(body -> failed.set(body == null));
        Await.until(failed::get, done -> done);
    }
}
