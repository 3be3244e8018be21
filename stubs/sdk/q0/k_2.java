// Stand-in for Google's Play Billing library (not served here): the type of purchases asked for.
package q0;

public class k_2 {
    public final String type;

    private k_2(String type) {
        this.type = type;
    }

    public static Builder a() { return new Builder(); }

    public static class Builder {
        private String type;

        /** Sets the product type. */
        public Builder b(String productType) { type = productType; return this; }

        public k_2 a() { return new k_2(type); }
    }
}
