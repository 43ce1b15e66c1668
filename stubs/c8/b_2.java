// Stand-in for the User Messaging Platform's ConsentForm (obfuscated c8.b_2); a_2 is its
// OnConsentFormDismissedListener.
package c8;

public interface b_2 {

    interface a_2 {
        void a(e_2 formError);
    }
}
