/*
 * Reads a sample Xtream-style login answer through a plain Moshi adapter and checks that the
 * snake_case keys land in the model. It then stores the account through one AppPreferences
 * instance and reads it back through a second instance over the same application. The second read
 * shows that the values persist beyond the object that wrote them.
 */
package app.valrefen.com.data.model;

import static org.junit.Assert.assertEquals;


import com.squareup.moshi.Moshi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.valrefen.com.data.model.login.LoginResponse;
import app.valrefen.com.repository.local.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class LoginResponseJsonTest {

    @Test
    public void xtreamLoginAnswerIsReadBySnakeCaseNamesAndKeptAsTheAccount() throws Exception {
        String json = "{\"user_info\":{\"username\":\"alice\",\"password\":\"secret\",\"auth\":1,\"exp_date\":\"1893456000\"},"
                + "\"server_info\":{\"url\":\"127.0.0.1\",\"port\":\"8080\",\"server_protocol\":\"http\",\"timestamp_now\":1700000000},"
                + "\"result\":{\"links_encrypted\":[\"abc\"]}}";
        // No custom adapters are registered, so the mapping rests only on the @Json names in the
        // model classes. timestamp_now arrives as a JSON number and is read as an Integer;
        // exp_date arrives as a string and stays one.
        LoginResponse response = new Moshi.Builder().build().adapter(LoginResponse.class).fromJson(json);

        assertEquals(Integer.valueOf(1), response.getUserInfo().getAuth());
        assertEquals("1893456000", response.getUserInfo().getExpDate());
        assertEquals("http", response.getServerInfo().getServerProtocol());
        assertEquals(Integer.valueOf(1700000000), response.getServerInfo().getTimestampNow());

        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        preferences.setUserName(response.getUserInfo().getUsername());
        preferences.setPassword(response.getUserInfo().getPassword());
        preferences.setExpirationDate(response.getUserInfo().getExpDate());
        // Only the first encrypted link is kept, stored as a one-element set.
        preferences.setEncryptedLinks(Collections.singleton(response.getResult().getLinks_encrypted().get(0)));
        AppPreferences reopened = new AppPreferences(RuntimeEnvironment.getApplication());
        assertEquals("alice", reopened.getUserName());
        assertEquals("secret", reopened.getPassword());
        assertEquals("1893456000", reopened.getExpirationDate());
        assertEquals(Collections.singleton("abc"), reopened.getEncryptedLinks());
    }
}
