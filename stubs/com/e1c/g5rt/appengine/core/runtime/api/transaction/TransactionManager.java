// Stand-in for the platform's TransactionManager.
package com.e1c.g5rt.appengine.core.runtime.api.transaction;

public interface TransactionManager {
    Transaction begin();
}
