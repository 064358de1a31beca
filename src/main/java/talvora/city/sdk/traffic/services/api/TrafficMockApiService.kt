/*
 * Declares an empty TrafficMockApiService class in the traffic API package.
 */
package talvora.city.sdk.traffic.services.api

class TrafficMockApiService
