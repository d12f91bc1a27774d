package com.fenrelor;

/**
 * Frame rate measured over a sliding window of about one second, in milliseconds.
 */
public class FPS {

    long m_start_time = 0;
    int m_frame_count = 0;
    int m_rate = 0;

    public FPS() {
    }

    int update(long now) {
        long elapsed = now - m_start_time;
        // A clock that goes backwards restarts the window.
        if (elapsed < 0) {
            // reset
            m_start_time = now;
            m_frame_count = 0;
        }
        else if (elapsed >= 1000) {
            // span beyond 1 second
            // For example, 45 frames in 1500 ms gives 45 * 1000 / 1500 = 30 fps.
            m_rate = m_frame_count * 1000 / (int)elapsed;

            // The next window starts as half a second at the last rate, so readings stay smooth.
            m_start_time = now - 500;  // minus a half of second
            m_frame_count = m_rate / 2; // minus 50% fps
        }
        return m_rate;
    }

    void add() {
        m_frame_count += 1;
    }

    void reset(long now) {
        m_frame_count = 0;
        m_start_time = now;
        m_rate = 0;
    }
};
