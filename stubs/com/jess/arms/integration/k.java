// Stand-in for the MVP framework's IRepositoryManager under its short name (com.jess.arms.integration.k); written from its callers here.
package com.jess.arms.integration;

public interface k extends IRepositoryManager {
}
