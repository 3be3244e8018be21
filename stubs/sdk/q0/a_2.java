// Stand-in for Google's Play Billing library (not served here): the purchase to acknowledge.
package q0;

public class a_2 {
    public final String token;

    private a_2(String token) {
        this.token = token;
    }

    public static Builder b() { return new Builder(); }

    public static class Builder {
        private String token;

        /** Sets the purchase token. */
        public Builder b(String purchaseToken) { token = purchaseToken; return this; }

        public a_2 a() { return new a_2(token); }
    }
}
