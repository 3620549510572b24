// Stand-in for Zendesk's SDK (its service can't be reached here).
package zendesk.configurations;

public interface Configuration {
}
