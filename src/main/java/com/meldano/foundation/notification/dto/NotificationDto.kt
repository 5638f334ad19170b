package com.meldano.foundation.notification.dto
