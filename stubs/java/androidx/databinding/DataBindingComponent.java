/*
 * Stand-in for the data-binding runtime (androidx.databinding), which no registry here serves.
 * Written from the app's generated binding classes, which call only what is below.
 */
package androidx.databinding;

/**
 * Handed to every binding. The app's binding adapters are all static, so a component has
 * nothing to supply.
 */
public interface DataBindingComponent {
}
