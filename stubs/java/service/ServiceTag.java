// Stand-in for a library's marker of a registered service component.
package service;

public interface ServiceTag {
}
