/*
 * Stand-in for Google Play Billing's product query parameters (not served): one product to ask for.
 */
package query;

public class QueryParams {
    public static class Product {
        private final String productId;
        private final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private String productId;
            private String productType;

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                this.productType = productType;
                return this;
            }

            /**
             * A product id or type that was never set stays null here, unlike Play Billing, whose
             * build throws.
             */
            public Product build() {
                return new Product(productId, productType);
            }
        }
    }
}
