/*
 * A PurchaseOrder entity with an amount and an optional Customer. DomainRole.connect and
 * disconnect set or clear the customer association by name, and the id is filled when the order is
 * stored.
 */
package no.lanvezo.testdomain;

/**
 * Test domain class with an association to Customer, mapped in Svc.hbm.xml.
 */
public class PurchaseOrder {
    private Long id;
    private Integer amount;
    private Customer customer;

    public PurchaseOrder() {
    }

    public PurchaseOrder(Integer amount, Customer customer) {
        this.amount = amount;
        this.customer = customer;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Integer getAmount() { return amount; }
    public void setAmount(Integer amount) { this.amount = amount; }
    public Customer getCustomer() { return customer; }
    public void setCustomer(Customer customer) { this.customer = customer; }
}
