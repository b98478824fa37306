/*
 * A Customer entity with a name and a city. The id is filled when the customer is stored, and the
 * version is compared on update, so an update from a stale copy is refused.
 */
package no.lanvezo.testdomain;

import no.lanvezo.domain.PersistentClass;

/**
 * Test domain class with a version, mapped in Svc.hbm.xml.
 */
public class Customer extends PersistentClass {
    private Long id;
    /**
     * A copy that still holds an older value is refused on update.
     */
    private Integer version;
    private String name;
    private String city;

    public Customer() {
    }

    public Customer(String name, String city) {
        this.name = name;
        this.city = city;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Integer getVersion() { return version; }
    public void setVersion(Integer version) { this.version = version; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
}
