/*
 * Nests an AddressBean beside token and address_id; since address_id is a primitive int, a body
 * built without setting it carries 0.
 */
package com.altenix.xiaoa.bean;

/**
 * body of address/add and address/update
 */
public class AddAddressBean {
    private String token;
    private int address_id;
    private AddressBean address;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getAddress_id() {
        return address_id;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    /**
     * Holds the address fields; it is attached to the outer bean through setAddress and serialized
     * as a nested object.
     */
    public static class AddressBean {
        private String address;
        /**
         * Separate from address; both strings go out as set, with no joining or trimming here.
         */
        private String address_info;
        private String consignee;
        /**
         * Kept as a String, so leading zeros and symbols in the number survive.
         */
        private String mobile;
        private String city;
        private String street;
        /**
         * A String here, while AddressListBean reports the default flag as int default_address, so
         * moving a value between them needs conversion.
         */
        private String set_default;
        /**
         * Same LocationBean type as the cart and address-list beans, so one built location can be
         * set on any of them.
         */
        private LocationBean location;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress_info() {
            return address_info;
        }

        public void setAddress_info(String address_info) {
            this.address_info = address_info;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getSet_default() {
            return set_default;
        }

        public void setSet_default(String set_default) {
            this.set_default = set_default;
        }

        public LocationBean getLocation() {
            return location;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }
    }
}
