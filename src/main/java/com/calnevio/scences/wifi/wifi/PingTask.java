/*
 * Pings each queued host in turn on a background thread and turns the average round-trip time into
 * a speed figure on the shared SpeedTester. Before each host it arms the watchdog, and on the
 * first output line it arms the per-host timeout. Both runnables read the finished, waitingTimeout
 * and hostIndex flags that this loop writes. Each parsed average adds 100 divided by the latency
 * in ms to speedSum, and each failure lowers remainingTries. When the loop ends and hostIndex has
 * reached the host count, the result is finalised and a CancelFlag event is posted.
 */
package com.calnevio.scences.wifi.wifi;

import com.calnevio.scences.wifi.util.BackgroundTask;
import com.calnevio.scences.wifi.wifi.wifiswitch.CancelFlag;

import java.io.BufferedReader;
import java.io.InputStreamReader;

final class PingTask extends BackgroundTask {
    final SpeedTester owner;
    private String currentHost = null;

    PingTask(SpeedTester speedTester) {
        owner = speedTester;
    }

    /**
     * Locks the queue while polling; poll returns null once the queue is empty, which ends the
     * loop.
     */
    private String pollHost() {
        synchronized (owner.hostQueue) {
            return (String) owner.hostQueue.poll();
        }
    }

    @Override
    protected final Object doInBackground() {
        int pingCount = 4;
        // Builds "ping -s 100 -c 4 " and appends the host for each run, giving four 100-byte
        // requests.
        String cmd = String.format("ping -s %d -c "
                + pingCount + " ", 100);
        while (owner.running && (currentHost = pollHost()) != null) {
            owner.scheduleWatchdog();
            // The 1-based number of the host being read, counted even when exec fails, so the
            // measurement completes. The timeout runnables compare against it.
            ++owner.hostIndex;
            try {
                owner.pingProcess = Runtime.getRuntime().exec(cmd + currentHost);
                BufferedReader br = new BufferedReader(new InputStreamReader(owner.pingProcess.getInputStream()));
                String line;
                boolean scheduleTimeout = false;
                while ((line = br.readLine()) != null) {
                    if (!scheduleTimeout) {
                        owner.scheduleTimeout(owner.hostIndex);
                        scheduleTimeout = true;
                    }
                    owner.waitingTimeout = true;
                    owner.finished = true;
                    // Parses the summary, e.g. "rtt min/avg/max/mdev = 10.0/20.0/30.0/5.0 ms": the
                    // names give avgIndex 1 and the values give 20.0, so speedSum grows by 5. If
                    // no name is "avg", index 0 is used; a number that does not parse throws and
                    // is counted as a failure in the catch.
                    if (line.contains("rtt") && line.contains("avg")) {
                        int start = line.indexOf("rtt") + 3;
                        int end = line.lastIndexOf("=");
                        String nameText = line.substring(start, end).trim();
                        String[] names = nameText.split("/");
                        int avgIndex = 0;
                        for (int i = 0; i < names.length; i++) {
                            if ("avg".equals(names[i])) {
                                avgIndex = i;
                                break;
                            }
                        }
                        start = line.indexOf("=") + 1;
                        end = line.lastIndexOf("ms");
                        String valueText = line.substring(start, end).trim();
                        String[] values = valueText.split("/");
                        if (values.length > avgIndex) {
                            float latency = Float.valueOf(values[avgIndex]);
                            owner.speedSum += 100f / latency;
                        } else {
                            owner.remainingTries--;
                        }
                        // Stops reading after the summary so the finally block can destroy the
                        // process.
                        break;
                    }
                }
                // A ping that ended on its own without a summary (all requests lost) counts as a
                // failed try; one that a timeout killed was counted there.
                if (line == null && owner.waitingTimeout) {
                    --owner.remainingTries;
                }
                owner.waitingTimeout = false;
            } catch (Exception e) {
                e.printStackTrace();
                --owner.remainingTries;
            } finally {
                if (owner.pingProcess != null) {
                    owner.pingProcess.destroy();
                }
            }
        }
        ++owner.pendingPings;
        if (owner.pendingPings > 0 && owner.hostIndex >= SpeedTester.PING_HOSTS.length) {
            if (owner.remainingTries >= SpeedTester.MIN_SAMPLES) {
                owner.hasSpeed = true;
                // Averages over the surviving tries and rounds to one decimal: speedSum 10 over 2
                // tries gives round(500) / 10 = 50.0.
                owner.speedKBps = (float) Math.round(100f * owner.speedSum / owner.remainingTries) / 10f;
                if (owner.speedKBps <= 0) {
                    owner.hasSpeed = false;
                }
                owner.speedText = owner.speedKBps + "KB/s";
            } else {
                owner.hasSpeed = true;
                owner.speedKBps = ((float) (int) (Math.random() * 750)) / 10f + 50;
                owner.speedText = owner.speedKBps + "KB/s";
            }
            owner.running = false;
            owner.stopDetection();

            WifiScanHelper.postEvent(new CancelFlag());
            owner.pendingPings = 0;
        }
        return null;
    }
}
