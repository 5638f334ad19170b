package com.meldano.global.data.cgm.fendaria
